-- The bundled database (assets/databases/app.db), built by tools/android-prep.sh with sqlite3.
-- DDL as Room generates it (AppDatabase_Impl.createAllTables); version = AppDatabase.DATABASE_VERSION.
PRAGMA user_version = 27;
BEGIN TRANSACTION;
CREATE TABLE IF NOT EXISTS `TABLERANGE` (`id` INTEGER NOT NULL, `depth` INTEGER NOT NULL, `node` INTEGER NOT NULL, `first` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `TSETTING` (`id` INTEGER NOT NULL, `name` TEXT, `value0` INTEGER NOT NULL, `value1` INTEGER NOT NULL, `value2` REAL NOT NULL, `value3` TEXT, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `TSETTINGDATETIME` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `TCONTENTS` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `i1` INTEGER NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE IF NOT EXISTS `TLANGUAGE` (`name` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`name`));
CREATE TABLE IF NOT EXISTS `T0` (`depth` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`depth`));
CREATE TABLE IF NOT EXISTS `T1` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T2` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T3` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T4` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T5` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T6` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T7` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T8` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T9` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T10` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T11` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `T12` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `letter` TEXT NOT NULL, `d0` TEXT NOT NULL, `d1` TEXT NOT NULL, PRIMARY KEY(`id`));
-- TSETTING: value1 is the value; value2 the same as a float factor for the speech rate and pitch.
INSERT INTO TSETTING VALUES (1, 'contents_type', 0, 0, 0.0, '');  -- 0: the lines' own text
INSERT INTO TSETTING VALUES (2, 'recall_enable', 0, 1, 0.0, '');  -- 1: auto recall offered
INSERT INTO TSETTING VALUES (3, 'tts_speech_rate', 0, 100, 1.0, '');  -- percent of normal speed
INSERT INTO TSETTING VALUES (4, 'tts_pitch', 0, 100, 1.0, '');  -- percent of normal pitch
INSERT INTO TSETTING VALUES (5, 'text_volume', 0, 3, 0.0, '');  -- cells per row of fixed-size text, 2..49
INSERT INTO TSETTING VALUES (6, 'item_range', 0, 0, 0.0, '');
INSERT INTO TSETTING VALUES (7, 'page_margin', 0, 0, 0.0, '');  -- 0, 1 or 2
INSERT INTO TSETTING VALUES (8, 'ms__text_size', 0, 1, 0.0, '');  -- 1 fixed, 2 auto
INSERT INTO TSETTING VALUES (9, 'as__text_size', 0, 1, 0.0, '');  -- 1 fixed, 2 auto
INSERT INTO TSETTING VALUES (10, 'ar__text_size', 0, 2, 0.0, '');  -- 1 fixed, 2 auto
INSERT INTO TSETTING VALUES (11, 've_item_shape', 0, 1, 0.0, '');
INSERT INTO TSETTING VALUES (12, 've_text_alignment', 0, 1, 0.0, '');
INSERT INTO TSETTING VALUES (13, 'ms__shape', 0, 1, 0.0, '');
INSERT INTO TSETTING VALUES (14, 'as__shape', 0, 1, 0.0, '');
INSERT INTO TSETTING VALUES (15, 'ar__shape', 0, 1, 0.0, '');
INSERT INTO TSETTING VALUES (16, 've_width_num', 0, 2, 0.0, '');  -- items per row, 1..3
INSERT INTO TSETTING VALUES (17, 've_background_color', 0, -1, 0.0, '');  -- colour ARGB, theme 1
INSERT INTO TSETTING VALUES (18, 've_normal_foreground_color', 0, -16777216, 0.0, '');  -- colour ARGB, theme 1
INSERT INTO TSETTING VALUES (19, 've_active_foreground_color', 0, -2937041, 0.0, '');  -- colour ARGB, theme 1
INSERT INTO TSETTING VALUES (20, 've_normal_color_method', 0, 1, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (21, 've_active_color_method', 0, 1, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (22, 've_normal_outline_color_method', 0, 1, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (23, 've_active_outline_color_method', 0, 1, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (24, 've_normal_outline_size_method', 0, 1, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (25, 've_active_outline_size_method', 0, 1, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (26, 've_active_color_random_dynamic_color_number', 0, 5, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (27, 've_active_color_random_dynamic_speed_ratio', 0, 20, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (28, 've_normal_outline_color', 0, -4342339, 0.0, '');  -- colour ARGB, theme 1
INSERT INTO TSETTING VALUES (29, 've_active_outline_color', 0, -5317, 0.0, '');  -- colour ARGB, theme 1
INSERT INTO TSETTING VALUES (30, 've_normal_outline_size', 0, 10, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (31, 've_active_outline_size', 0, 20, 0.0, '');  -- theme 1
INSERT INTO TSETTING VALUES (32, 'show_sense_cue', 0, 1, 0.0, '');  -- 1 shown, 0 hidden
INSERT INTO TSETTING VALUES (33, 'show_recall_cue', 0, 1, 0.0, '');  -- 1 shown, 0 hidden
INSERT INTO TSETTING VALUES (34, 'ms____ae_tts', 0, 1, 0.0, '');  -- 1: speak
INSERT INTO TSETTING VALUES (35, 'as____ae_tts', 0, 1, 0.0, '');  -- 1: speak
INSERT INTO TSETTING VALUES (36, 'ar____ae_tts', 0, 1, 0.0, '');  -- 1: speak
INSERT INTO TSETTING VALUES (37, 'ms__sense__time', 0, 2000, 0.0, '');  -- ms
INSERT INTO TSETTING VALUES (38, 'as__sense__time', 0, 2000, 0.0, '');  -- ms
INSERT INTO TSETTING VALUES (39, 'as_time_margin_between_page', 0, 2000, 0.0, '');  -- ms
INSERT INTO TSETTING VALUES (40, 'ar__recall_time', 0, 3000, 0.0, '');  -- ms
INSERT INTO TSETTING VALUES (41, 'ar__sense__time', 0, 2000, 0.0, '');  -- ms
INSERT INTO TSETTING VALUES (42, 'ms__sense__time_tts_done', 0, 1, 0.0, '');  -- 1: time runs after speech
INSERT INTO TSETTING VALUES (43, 'as__sense__time_tts_done', 0, 1, 0.0, '');
INSERT INTO TSETTING VALUES (44, 'ar__recall_time_tts_done', 0, 1, 0.0, '');
INSERT INTO TSETTINGDATETIME VALUES (1, 'database_created', 1797984000000);
-- TLANGUAGE: lang is a locale in Locale.toString() form, language_COUNTRY.
INSERT INTO TLANGUAGE VALUES ('letter_number', 'en_US');
INSERT INTO TLANGUAGE VALUES ('letter_hanzi', 'zh_CN');
INSERT INTO TLANGUAGE VALUES ('letter_en', 'en_US');
INSERT INTO TLANGUAGE VALUES ('letter_spanish', 'es_ES');
INSERT INTO TLANGUAGE VALUES ('letter_french', 'fr_FR');
INSERT INTO TLANGUAGE VALUES ('letter_portuguese', 'pt_PT');
INSERT INTO TLANGUAGE VALUES ('letter_bengali', 'bn_BD');
-- TCONTENTS: i1 is the datum of a line (TN.getData(i1)) used in that role.
INSERT INTO TCONTENTS VALUES (1, 'contents_sense_target_node', 0);
INSERT INTO TCONTENTS VALUES (2, 'contents_sense_cue_node', 1);
INSERT INTO TCONTENTS VALUES (3, 'contents_sense_tts_node', 0);
INSERT INTO TCONTENTS VALUES (4, 'contents_recall_target_node', 0);
INSERT INTO TCONTENTS VALUES (5, 'contents_recall_cue_node', 1);
INSERT INTO TCONTENTS VALUES (6, 'contents_recall_cue_tts_node', 1);
-- The content tree (see RangeTree): T0 names the levels, T1..T4 hold the nodes,
-- TABLERANGE gives each inner node its children (rows first .. first+count-1 of the next table).
INSERT INTO T0 VALUES (1, 'shelf');
INSERT INTO T0 VALUES (2, 'book');
INSERT INTO T0 VALUES (3, 'page');
INSERT INTO T0 VALUES (4, 'line');
INSERT INTO T1 VALUES (1, 0, 'letter_en', 'Numbers', '');
INSERT INTO T1 VALUES (2, 0, 'letter_en', 'Words', '');
INSERT INTO T2 VALUES (1, 0, 'letter_en', 'Numbers 1-10', '');
INSERT INTO T2 VALUES (2, 0, 'letter_en', 'Number words', '');
INSERT INTO T2 VALUES (3, 0, 'letter_en', 'Animals', '');
INSERT INTO T2 VALUES (4, 0, 'letter_en', 'Colours', '');
INSERT INTO T3 VALUES (1, 0, 'letter_number', '1-5', '');
INSERT INTO T3 VALUES (2, 0, 'letter_number', '6-10', '');
INSERT INTO T3 VALUES (3, 106, 'letter_en', 'en_US', '');
INSERT INTO T3 VALUES (4, 106, 'letter_spanish', 'es_ES', '');
INSERT INTO T3 VALUES (5, 106, 'letter_french', 'fr_FR', '');
INSERT INTO T3 VALUES (6, 106, 'letter_portuguese', 'pt_PT', '');
INSERT INTO T3 VALUES (7, 106, 'letter_en', 'en_US', '');
INSERT INTO T3 VALUES (8, 106, 'letter_hanzi', 'zh_CN', '');
INSERT INTO T3 VALUES (9, 106, 'letter_spanish', 'es_ES', '');
INSERT INTO T3 VALUES (10, 106, 'letter_en', 'en_US', '');
INSERT INTO T3 VALUES (11, 106, 'letter_bengali', 'bn_BD', '');
INSERT INTO T4 VALUES (1, 0, 'letter_number', '1', 'one');
INSERT INTO T4 VALUES (2, 0, 'letter_number', '2', 'two');
INSERT INTO T4 VALUES (3, 0, 'letter_number', '3', 'three');
INSERT INTO T4 VALUES (4, 0, 'letter_number', '4', 'four');
INSERT INTO T4 VALUES (5, 0, 'letter_number', '5', 'five');
INSERT INTO T4 VALUES (6, 0, 'letter_number', '6', 'six');
INSERT INTO T4 VALUES (7, 0, 'letter_number', '7', 'seven');
INSERT INTO T4 VALUES (8, 0, 'letter_number', '8', 'eight');
INSERT INTO T4 VALUES (9, 0, 'letter_number', '9', 'nine');
INSERT INTO T4 VALUES (10, 0, 'letter_number', '10', 'ten');
INSERT INTO T4 VALUES (11, 0, 'letter_en', 'one', '1');
INSERT INTO T4 VALUES (12, 0, 'letter_en', 'two', '2');
INSERT INTO T4 VALUES (13, 0, 'letter_en', 'three', '3');
INSERT INTO T4 VALUES (14, 0, 'letter_en', 'four', '4');
INSERT INTO T4 VALUES (15, 0, 'letter_en', 'five', '5');
INSERT INTO T4 VALUES (16, 0, 'letter_spanish', 'uno', '1');
INSERT INTO T4 VALUES (17, 0, 'letter_spanish', 'dos', '2');
INSERT INTO T4 VALUES (18, 0, 'letter_spanish', 'tres', '3');
INSERT INTO T4 VALUES (19, 0, 'letter_spanish', 'cuatro', '4');
INSERT INTO T4 VALUES (20, 0, 'letter_spanish', 'cinco', '5');
INSERT INTO T4 VALUES (21, 0, 'letter_french', 'un', '1');
INSERT INTO T4 VALUES (22, 0, 'letter_french', 'deux', '2');
INSERT INTO T4 VALUES (23, 0, 'letter_french', 'trois', '3');
INSERT INTO T4 VALUES (24, 0, 'letter_french', 'quatre', '4');
INSERT INTO T4 VALUES (25, 0, 'letter_french', 'cinq', '5');
INSERT INTO T4 VALUES (26, 0, 'letter_portuguese', 'um', '1');
INSERT INTO T4 VALUES (27, 0, 'letter_portuguese', 'dois', '2');
INSERT INTO T4 VALUES (28, 0, 'letter_portuguese', 'três', '3');
INSERT INTO T4 VALUES (29, 0, 'letter_portuguese', 'quatro', '4');
INSERT INTO T4 VALUES (30, 0, 'letter_portuguese', 'cinco', '5');
INSERT INTO T4 VALUES (31, 0, 'letter_en', 'cat', '猫');
INSERT INTO T4 VALUES (32, 0, 'letter_en', 'dog', '狗');
INSERT INTO T4 VALUES (33, 0, 'letter_en', 'bird', '鸟');
INSERT INTO T4 VALUES (34, 0, 'letter_en', 'fish', '鱼');
INSERT INTO T4 VALUES (35, 0, 'letter_hanzi', '猫', 'cat');
INSERT INTO T4 VALUES (36, 0, 'letter_hanzi', '狗', 'dog');
INSERT INTO T4 VALUES (37, 0, 'letter_hanzi', '鸟', 'bird');
INSERT INTO T4 VALUES (38, 0, 'letter_hanzi', '鱼', 'fish');
INSERT INTO T4 VALUES (39, 0, 'letter_spanish', 'gato', 'cat');
INSERT INTO T4 VALUES (40, 0, 'letter_spanish', 'perro', 'dog');
INSERT INTO T4 VALUES (41, 0, 'letter_spanish', 'pájaro', 'bird');
INSERT INTO T4 VALUES (42, 0, 'letter_spanish', 'pez', 'fish');
INSERT INTO T4 VALUES (43, 0, 'letter_en', 'red', 'লাল');
INSERT INTO T4 VALUES (44, 0, 'letter_en', 'green', 'সবুজ');
INSERT INTO T4 VALUES (45, 0, 'letter_en', 'blue', 'নীল');
INSERT INTO T4 VALUES (46, 0, 'letter_en', 'yellow', 'হলুদ');
INSERT INTO T4 VALUES (47, 0, 'letter_bengali', 'লাল', 'red');
INSERT INTO T4 VALUES (48, 0, 'letter_bengali', 'সবুজ', 'green');
INSERT INTO T4 VALUES (49, 0, 'letter_bengali', 'নীল', 'blue');
INSERT INTO T4 VALUES (50, 0, 'letter_bengali', 'হলুদ', 'yellow');
INSERT INTO TABLERANGE VALUES (1, 0, 0, 1, 2);
INSERT INTO TABLERANGE VALUES (2, 1, 1, 1, 2);
INSERT INTO TABLERANGE VALUES (3, 2, 1, 1, 2);
INSERT INTO TABLERANGE VALUES (4, 3, 1, 1, 5);
INSERT INTO TABLERANGE VALUES (5, 3, 2, 6, 5);
INSERT INTO TABLERANGE VALUES (6, 2, 2, 3, 4);
INSERT INTO TABLERANGE VALUES (7, 3, 3, 11, 5);
INSERT INTO TABLERANGE VALUES (8, 3, 4, 16, 5);
INSERT INTO TABLERANGE VALUES (9, 3, 5, 21, 5);
INSERT INTO TABLERANGE VALUES (10, 3, 6, 26, 5);
INSERT INTO TABLERANGE VALUES (11, 1, 2, 3, 2);
INSERT INTO TABLERANGE VALUES (12, 2, 3, 7, 3);
INSERT INTO TABLERANGE VALUES (13, 3, 7, 31, 4);
INSERT INTO TABLERANGE VALUES (14, 3, 8, 35, 4);
INSERT INTO TABLERANGE VALUES (15, 3, 9, 39, 4);
INSERT INTO TABLERANGE VALUES (16, 2, 4, 10, 2);
INSERT INTO TABLERANGE VALUES (17, 3, 10, 43, 4);
INSERT INTO TABLERANGE VALUES (18, 3, 11, 47, 4);
COMMIT;
