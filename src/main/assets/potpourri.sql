-- The app's data: languages (English, id 1, is the base), categories, every category's words in every
-- language ('null' marks a missing entry or audio), and the UI labels.
CREATE TABLE languages (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, name_english TEXT);
CREATE TABLE words (category INTEGER, position INTEGER, language INTEGER, question TEXT, answer TEXT, audio TEXT, status INTEGER);
CREATE TABLE labels (name TEXT PRIMARY KEY, value TEXT);

INSERT INTO languages VALUES (1, 'English'), (2, 'Spanish'), (3, 'French'), (4, 'Russian');
INSERT INTO categories VALUES (1, 'Colores', 'Colours'), (2, 'Números', 'Numbers');

INSERT INTO words VALUES
(1, 1, 1, 'red', '', 'en_red.wav', 0),
(1, 1, 2, 'rojo', '', 'es_rojo.wav', 0),
(1, 1, 3, 'rouge', '', 'fr_rouge.wav', 0),
(1, 1, 4, 'красный', 'krasnyy', 'ru_krasnyy.wav', 0),
(1, 2, 1, 'green', '', 'en_green.wav', 0),
(1, 2, 2, 'verde', '', 'null', 0),
(1, 2, 3, 'null', 'null', 'null', 0),
(1, 2, 4, 'зелёный', 'zelyonyy', 'ru_zelyonyy.wav', 0),
(1, 3, 1, 'blue', '', 'en_blue.wav', 1),
(1, 3, 2, 'azul', '', 'es_azul.wav', 1),
(1, 3, 3, 'bleu', '', 'fr_bleu.wav', 0),
(1, 3, 4, 'синий', 'siniy', 'ru_siniy.wav', 0),
(2, 1, 1, 'one', '', 'en_one.wav', 0),
(2, 1, 2, 'uno', '', 'es_uno.wav', 0),
(2, 1, 3, 'un', '', 'fr_un.wav', 0),
(2, 1, 4, 'один', 'odin', 'ru_odin.wav', 0),
(2, 2, 1, 'two', '', 'en_two.wav', 0),
(2, 2, 2, 'dos', '', 'es_dos.wav', 0),
(2, 2, 3, 'deux', '', 'fr_deux.wav', 0),
(2, 2, 4, 'два', 'dva', 'ru_dva.wav', 0),
(2, 3, 1, 'three', '', 'en_three.wav', 0),
(2, 3, 2, 'tres', '', 'es_tres.wav', 0),
(2, 3, 3, 'trois', '', 'fr_trois.wav', 0),
(2, 3, 4, 'три', 'tri', 'ru_tri.wav', 0);

INSERT INTO labels VALUES
('lblPotpourriTitle', 'Potpourri'),
('lblWords', 'Words'),
('lblContribute', 'Contribute'),
('lblTurboPlay', 'Turbo Play'),
('lblPlay', 'Play'),
('lblShuffle', 'Shuffle'),
('lblTurboPlayRepeat', 'Repeat'),
('lblTurboPlayDelaytime', 'Delay (s)'),
('lblPitch', 'Pitch'),
('lblLoading', 'Loading…'),
('lblChooseLanguages', 'Choose at least one language');
