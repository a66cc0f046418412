[
{"id": "1", "own_id": "11", "your_name": "Ruth Mensah", "your_email": "ruth@stjohns.example", "the_date": "2017-03-02",
 "church_name": "St John's Chapel", "church_address": "4 Hill Road, Accra", "church_website": "http://stjohns.example",
 "church_description": "A small chapel on the hill.", "image_name": "church.png", "image_path": "http://sermon-host.example/wp-content/sermons/uploaded-serms/images/church.png",
 "json_file_name": "http://sermon-host.example/wp-content/sermons/uploaded-serms/json-files/church-1.json"},
{"id": "2", "own_id": "12", "your_name": "Peter Okafor", "your_email": "peter@grace.example", "the_date": "2017-05-14",
 "church_name": "Grace Fellowship", "church_address": "9 Market Street, Lagos", "church_website": "http://grace.example",
 "church_description": "Sunday worship and a Wednesday Bible study.", "image_name": "church.png", "image_path": "http://sermon-host.example/wp-content/sermons/uploaded-serms/images/church.png",
 "json_file_name": "http://sermon-host.example/wp-content/sermons/uploaded-serms/json-files/church-2.json"},
{"id": "3", "own_id": "13", "your_name": "Anna Berg", "your_email": "anna@bethel.example", "the_date": "2017-06-30",
 "church_name": "Bethel Church", "church_address": "1 Lake Lane, Kisumu", "church_website": "http://bethel.example",
 "church_description": "A new church with no sermons yet.", "image_name": "church.png", "image_path": "http://sermon-host.example/wp-content/sermons/uploaded-serms/images/church.png",
 "json_file_name": "http://sermon-host.example/wp-content/sermons/uploaded-serms/json-files/church-3.json"}
]
