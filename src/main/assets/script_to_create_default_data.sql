-- Default data. Names of images are under assets/images, names of voices under assets/audio.
INSERT INTO categories (id, is_default, title1, title2, updated_time, image, voice1, voice2) VALUES (1, 1, 'Colors', 'Colori', '2026-12-17 00:00:00', 'colors.png', 'question1.wav', 'question2.wav');
INSERT INTO categories (id, is_default, title1, title2, updated_time, image, voice1, voice2) VALUES (2, 1, 'Shapes', 'Forme', '2026-12-17 00:00:00', 'shapes.png', 'question1.wav', 'question2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (1, 1, 'Red', 'Rosso', 'red.png', '2026-12-17 00:00:00', 'red1.wav', 'red2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (1, 1, 'Green', 'Verde', 'green.png', '2026-12-17 00:00:00', 'green1.wav', 'green2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (1, 1, 'Blue', 'Blu', 'blue.png', '2026-12-17 00:00:00', 'blue1.wav', 'blue2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (1, 1, 'Yellow', 'Giallo', 'yellow.png', '2026-12-17 00:00:00', 'yellow1.wav', 'yellow2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (2, 1, 'Circle', 'Cerchio', 'circle.png', '2026-12-17 00:00:00', 'circle1.wav', 'circle2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (2, 1, 'Square', 'Quadrato', 'square.png', '2026-12-17 00:00:00', 'square1.wav', 'square2.wav');
INSERT INTO items (category_id, is_default, title1, title2, image, updated_time, voice1, voice2) VALUES (2, 1, 'Triangle', 'Triangolo', 'triangle.png', '2026-12-17 00:00:00', 'triangle1.wav', 'triangle2.wav');
