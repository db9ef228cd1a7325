-- PallMedCare database schema 1.1.0 with its reference rows. Run on an empty database after
-- create-login.sql: psql -1 -v ON_ERROR_STOP=1 -d pmc -f db/pmc.sql
-- Foreign keys are made DEFERRABLE INITIALLY DEFERRED at the end, because rows that share a key
-- (personen/patienten, verlauf/aufenthalte ...) are written in either order inside a transaction.

-- Persons, addresses, contact kinds

CREATE TABLE rollen (
	rolle_id integer PRIMARY KEY,
	pos_nr smallint,
	bezeichnung varchar
);

CREATE TABLE tkomarten (
	tkom_id integer PRIMARY KEY,
	technik smallint,
	text varchar
);

CREATE TABLE anschriften (
	anschr_id integer PRIMARY KEY,
	str_nr varchar,
	plz varchar,
	ort varchar,
	land varchar,
	region varchar
);

CREATE TABLE personen (
	pers_id integer PRIMARY KEY,
	name varchar,
	vorname varchar,
	titel varchar,
	geschlecht smallint,
	geburtsdatum date,
	religion smallint,
	familienstand smallint,
	bemerkung varchar,
	tkom_id1 integer REFERENCES tkomarten,
	tkom_id2 integer REFERENCES tkomarten,
	anschr_id integer REFERENCES anschriften
);

CREATE TABLE perstkom (
	pers_id integer REFERENCES personen ON DELETE CASCADE,
	tkom_id integer REFERENCES tkomarten,
	verbindung varchar,
	PRIMARY KEY (pers_id, tkom_id)
);

-- Organisation

CREATE TABLE krankenkassen (
	kk_id integer PRIMARY KEY,
	kk_nummer varchar NOT NULL UNIQUE,
	name varchar NOT NULL
);

CREATE TABLE krankenhaeuser (
	kh_id integer PRIMARY KEY,
	name varchar,
	text1 varchar,
	text2 varchar,
	anschr_id integer REFERENCES anschriften
);

CREATE TABLE stationen (
	station_id integer PRIMARY KEY,
	kh_id integer REFERENCES krankenhaeuser,
	pos_nr smallint,
	name varchar,
	beschreibung varchar,
	kapazitaet smallint,
	pat_zaehler smallint NOT NULL DEFAULT 0,
	zaehlerstart date,
	ambulanz boolean NOT NULL DEFAULT false
);

-- Persons sharing personen.pers_id as their key

CREATE TABLE patienten (
	pat_id integer PRIMARY KEY REFERENCES personen,
	station_id integer REFERENCES stationen,
	lfd_nr smallint,
	lfd_nr_seit date,
	beruf varchar,
	versicherungsnummer varchar,
	wohnsituation smallint,
	wohnsituation_etc varchar,
	pflegestufe smallint,
	pflegestufe_antrag smallint,
	patientenverfuegung smallint,
	vorsorgevollmacht smallint,
	bemerkung varchar,
	begleitperson boolean DEFAULT false,
	apotheke smallint,
	zuzahlung smallint,
	mdkzustimmung smallint,
	totenschein smallint,
	wohnraumnummer varchar,
	wunschkost varchar,
	abneigungen varchar,
	allergien varchar,
	kleiderpaket smallint,
	angehoerigenmitwirkung smallint,
	begleitungdurchseelsorger smallint,
	verabschiedungsritual smallint,
	kk_id integer REFERENCES krankenkassen,
	aufhlt_id integer
);

CREATE TABLE aerzte (
	arzt_id integer PRIMARY KEY REFERENCES personen,
	fachrichtung varchar,
	praktizierend boolean NOT NULL DEFAULT true
);

CREATE TABLE personal (
	personal_id integer PRIMARY KEY REFERENCES personen,
	dbuser varchar UNIQUE,
	rolle_id integer NOT NULL REFERENCES rollen,
	funktion varchar,
	ambulanzen boolean DEFAULT false,
	stationen boolean DEFAULT false
);

CREATE TABLE angehoerige (
	pat_id integer REFERENCES patienten ON DELETE CASCADE,
	pers_id integer REFERENCES personen,
	pos_nr smallint,
	verhaeltnis smallint,
	PRIMARY KEY (pat_id, pers_id)
);

CREATE TABLE behand_aerzte (
	pat_id integer REFERENCES patienten ON DELETE CASCADE,
	arzt_id integer REFERENCES aerzte,
	pos_nr smallint,
	rolle smallint,
	PRIMARY KEY (pat_id, arzt_id)
);

CREATE TABLE pflegedienste (
	pfldienst_id integer PRIMARY KEY,
	pflegeart smallint,
	tkom_id integer REFERENCES tkomarten,
	name varchar,
	notizen varchar,
	aufgeloest boolean DEFAULT false,
	anschr_id integer REFERENCES anschriften,
	pers_id integer REFERENCES personen
);

CREATE TABLE pflegetkom (
	pfldienst_id integer REFERENCES pflegedienste ON DELETE CASCADE,
	tkom_id integer REFERENCES tkomarten,
	verbindung varchar,
	PRIMARY KEY (pfldienst_id, tkom_id)
);

CREATE TABLE pat_pflege (
	pat_id integer REFERENCES patienten ON DELETE CASCADE,
	pfldienst_id integer REFERENCES pflegedienste,
	pos_nr smallint,
	PRIMARY KEY (pat_id, pfldienst_id)
);

-- Catalogues

CREATE TABLE plz (
	plz_id integer PRIMARY KEY,
	plz varchar NOT NULL,
	ort varchar NOT NULL,
	ortsteil varchar,
	strassen varchar
);
CREATE INDEX plz_ort ON plz (ort);

CREATE TABLE medikamente (
	medikament_id integer PRIMARY KEY,
	medikament varchar,
	wirkstoff varchar,
	hersteller varchar,
	wirkung varchar
);

-- Stays and progress entries

CREATE TABLE aufenthalte (
	aufhlt_id integer PRIMARY KEY,
	pat_id integer NOT NULL REFERENCES patienten,
	station_id integer REFERENCES stationen,
	aufnahmedatum date NOT NULL,
	n_aufnahme smallint,
	aufnahmenr varchar,
	alter smallint,
	aufnahmeart smallint,
	einweisung_durch smallint,
	einweisung_als smallint,
	einweisung_woher smallint,
	aufn_tumorlok smallint,
	aufn_metasta smallint,
	aufn_medika varchar,
	aufn_vas varchar,
	aufn_schmerzen varchar,
	aufn_diagnose varchar,
	aufn_nebendiagnose varchar,
	erwartungen varchar,
	aufn_verlauf_id integer,
	aufn_arzt_id integer REFERENCES personal,
	aufn_pfleger_id integer REFERENCES personal,
	entlassungsdatum date,
	entlassungsart smallint,
	entl_whost smallint,
	entl_sterbezeitraum smallint,
	entlassen_nach smallint,
	entlfin_therapie smallint,
	entlfin_symptome smallint,
	entlfin_angehoerige smallint,
	entl_anschr_id integer REFERENCES anschriften,
	entl_verlauf_id integer,
	entl_arzt_id integer REFERENCES personal,
	entl_pfleger_id integer REFERENCES personal
);

CREATE TABLE aktivitaeten (
	akt_id integer PRIMARY KEY,
	pos_nr smallint NOT NULL,
	beschreibung varchar NOT NULL,
	verlauf boolean NOT NULL DEFAULT false
);

CREATE TABLE verlauf (
	verlauf_id integer PRIMARY KEY,
	aufhlt_id integer REFERENCES aufenthalte ON DELETE CASCADE,
	akt_id integer NOT NULL REFERENCES aktivitaeten,
	datum date NOT NULL,
	tageszeit smallint,
	personal_id integer REFERENCES personal,
	UNIQUE (aufhlt_id, akt_id, datum, tageszeit)
);

CREATE TABLE verlaufswerte (
	verlaufsw_id integer PRIMARY KEY REFERENCES verlauf ON DELETE CASCADE,
	schmerzsituation smallint,
	schmerzstabilitaet smallint,
	symptomverlauf smallint,
	symptomstabilitaet smallint,
	symptomanzahl smallint,
	etc_symptome varchar,
	etc_schmerzen varchar,
	hinw_medk varchar,
	therapiehaeufigkeit smallint,
	whostufe smallint,
	therapieart smallint,
	adjuvantien smallint,
	schmerzreduktion smallint
);

CREATE TABLE atl (
	atl_id integer PRIMARY KEY REFERENCES verlauf ON DELETE CASCADE,
	waschen_kleiden smallint,
	essen_trinken smallint,
	ausscheiden smallint,
	sich_bewegen smallint,
	ruhen_schlafen smallint,
	koerpertemp smallint,
	atmen smallint,
	sicherheit_sorgen smallint,
	kommunizieren smallint,
	sinn_finden smallint,
	mann_frau_fuehlen smallint
);

CREATE TABLE medikation (
	medikation_id integer PRIMARY KEY,
	verlauf_id integer REFERENCES verlauf ON DELETE CASCADE,
	bei_bedarf boolean NOT NULL DEFAULT false,
	medikament varchar,
	wirkstoff varchar,
	applikation varchar,
	applikationsart varchar,
	staerke real,
	einheit varchar,
	wirkung varchar,
	einnahme varchar,
	einnahme2 varchar,
	hinweise varchar
);

CREATE TABLE pflegeberichte (
	pflegebericht_id integer PRIMARY KEY REFERENCES verlauf ON DELETE CASCADE,
	pflegebericht text
);

-- Checklists: every link table ties an owner to the ticked checkboxen

CREATE TABLE checklisten (
	chkl_id integer PRIMARY KEY,
	dummy_fk integer NOT NULL DEFAULT 1,
	bezeichnung varchar,
	etc_id integer
);

CREATE TABLE checkboxen (
	chkb_id integer PRIMARY KEY,
	chkl_id integer NOT NULL REFERENCES checklisten ON DELETE CASCADE,
	pos_nr smallint,
	text varchar
);

CREATE TABLE symptomstaerken (
	verlauf_id integer REFERENCES verlauf ON DELETE CASCADE,
	chkb_id integer REFERENCES checkboxen,
	staerke smallint,
	PRIMARY KEY (verlauf_id, chkb_id)
);

CREATE TABLE symptomauswahl (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE pflegeprobleme (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE pflegehilfsmittel (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE entlassen_mit (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE schmerzen (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE palliativtherapie (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE applikation (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE spezialpflege (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE team (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE sterbephase (aufhlt_id integer REFERENCES aufenthalte ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (aufhlt_id, chkb_id));
CREATE TABLE checklisteaufnahme (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));
CREATE TABLE checklisteentlassung (verlauf_id integer REFERENCES verlauf ON DELETE CASCADE, chkb_id integer REFERENCES checkboxen, PRIMARY KEY (verlauf_id, chkb_id));

-- Configuration: activities, sub-activities and who may do what

CREATE TABLE teilaktivitaeten (
	teilakt_id integer PRIMARY KEY,
	pos_nr smallint,
	kodierung varchar UNIQUE,
	beschreibung varchar
);

CREATE TABLE akt_teilakt (
	akt_id integer REFERENCES aktivitaeten ON DELETE CASCADE,
	teilakt_id integer REFERENCES teilaktivitaeten ON DELETE CASCADE,
	ausfuehren boolean,
	PRIMARY KEY (akt_id, teilakt_id)
);

CREATE TABLE rolle_teilakt (
	rolle_id integer REFERENCES rollen ON DELETE CASCADE,
	teilakt_id integer REFERENCES teilaktivitaeten ON DELETE CASCADE,
	berechtigt boolean,
	PRIMARY KEY (rolle_id, teilakt_id)
);

-- Preset lists (Vorgaben) and their values

CREATE TABLE vorgaben (
	vorgabe_id integer PRIMARY KEY,
	bezeichnung varchar NOT NULL,
	default_id integer,
	etc_id integer
);

CREATE TABLE vorgabewerte (
	vgw_id integer PRIMARY KEY,
	vorgabe_id integer NOT NULL REFERENCES vorgaben ON DELETE CASCADE,
	pos_nr smallint,
	wert smallint NOT NULL,
	bedeutung varchar NOT NULL
);

CREATE TABLE versionen (
	major integer,
	minor integer,
	revision integer,
	datum date,
	PRIMARY KEY (major, minor, revision)
);

-- The last key drawn per table, see NextId
CREATE TABLE nextids (
	table_name varchar PRIMARY KEY,
	next_id integer NOT NULL
);

-- References that close a circle, then all foreign keys deferred to commit

ALTER TABLE patienten ADD FOREIGN KEY (aufhlt_id) REFERENCES aufenthalte ON DELETE SET NULL;
ALTER TABLE aufenthalte ADD FOREIGN KEY (aufn_verlauf_id) REFERENCES verlauf ON DELETE SET NULL;
ALTER TABLE aufenthalte ADD FOREIGN KEY (entl_verlauf_id) REFERENCES verlauf ON DELETE SET NULL;
ALTER TABLE checklisten ADD FOREIGN KEY (etc_id) REFERENCES checkboxen ON DELETE SET NULL;
ALTER TABLE vorgaben ADD FOREIGN KEY (default_id) REFERENCES vorgabewerte ON DELETE SET NULL;
ALTER TABLE vorgaben ADD FOREIGN KEY (etc_id) REFERENCES vorgabewerte ON DELETE SET NULL;

DO $$
DECLARE c record;
BEGIN
	FOR c IN SELECT conrelid::regclass AS tab, conname FROM pg_constraint
			WHERE contype = 'f' AND connamespace = 'public'::regnamespace LOOP
		EXECUTE format('ALTER TABLE %s ALTER CONSTRAINT %I DEFERRABLE INITIALLY DEFERRED', c.tab, c.conname);
	END LOOP;
END $$;

-- A person with address and the contacts of the two chosen kinds (read by YEPDLAngehoerige)
CREATE VIEW vpersonen AS
	SELECT p.pers_id, p.name, p.vorname, p.titel, p.geschlecht, p.geburtsdatum, p.religion,
		p.bemerkung, p.familienstand, p.anschr_id, p.tkom_id1, k1.verbindung AS verbindung1,
		p.tkom_id2, k2.verbindung AS verbindung2, a.str_nr, a.plz, a.ort, a.land, a.region
	FROM personen p
	LEFT JOIN anschriften a ON (a.anschr_id = p.anschr_id)
	LEFT JOIN perstkom k1 ON (k1.pers_id = p.pers_id AND k1.tkom_id = p.tkom_id1)
	LEFT JOIN perstkom k2 ON (k2.pers_id = p.pers_id AND k2.tkom_id = p.tkom_id2);

-- A new key for the table: its counter row is locked until the transaction ends, so concurrent
-- sessions never get the same id. A table without a counter starts at 1.
CREATE FUNCTION NextId(tab text) RETURNS integer LANGUAGE sql AS $$
	INSERT INTO nextids VALUES (tab, 1)
	ON CONFLICT (table_name) DO UPDATE SET next_id = nextids.next_id + 1
	RETURNING next_id
$$;

-- Group role of all staff logins (cluster-wide, so created only once)
DO $$
BEGIN
	IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'pmc_user') THEN
		CREATE ROLE pmc_user NOLOGIN;
	END IF;
END $$;
GRANT SELECT, INSERT, UPDATE, DELETE ON ALL TABLES IN SCHEMA public TO pmc_user;
GRANT EXECUTE ON FUNCTION NextId(text) TO pmc_user;

-- Reference rows

INSERT INTO versionen VALUES (1, 1, 0, '2024-01-01');

INSERT INTO rollen VALUES
	(1, 1, 'Administrator'), (2, 2, 'Arzt'), (3, 3, 'Pflege'), (4, 4, 'Arzt/Pflege');

INSERT INTO tkomarten VALUES (1, 1, 'Telefon'), (2, 2, 'Fax'), (3, 3, 'E-Mail');

INSERT INTO anschriften (anschr_id, str_nr, plz, ort, land) VALUES
	(1, 'Hauptstraße 1', '12345', 'Musterstadt', 'Deutschland'),
	(2, 'Hauptstraße 1', '12345', 'Musterstadt', 'Deutschland');

INSERT INTO krankenhaeuser VALUES (1, 'Krankenhaus Musterstadt', 'Palliativmedizin', '', 1);
INSERT INTO stationen VALUES (1, 1, 1, 'Palliativstation', '', 10, 0, '2024-01-01', false);

-- The admin staff member; its login role pmcadmin comes from create-login.sql
INSERT INTO personen (pers_id, name, vorname, anschr_id) VALUES (1, 'Administrator', 'PMC', 2);
INSERT INTO personal VALUES (1, 'pmcadmin', 1, 'Administrator', true, true);

INSERT INTO aktivitaeten VALUES
	(1, 1, 'Aufnahme', false), (2, 2, 'Entlassung', false), (3, 3, 'Aufnahmedaten', false),
	(4, 4, 'Rückblick', false), (5, 5, 'Verstorben', false), (6, 6, 'Symptomauswahl ändern', true),
	(7, 7, 'Dienstbericht', true), (8, 8, 'Tagesbericht', true), (9, 9, 'Entlassungsdaten', false);

-- kodierung = the constant names of YEVTeilaktivitaeten.Teilaktivitaet
INSERT INTO teilaktivitaeten VALUES
	(1, 1, 'andere_symptome', 'Andere Symptome'), (2, 2, 'atl', 'ATL'),
	(3, 3, 'aufnahme', 'Aufnahme'), (4, 4, 'behandlungsplan', 'Behandlungsplan'),
	(5, 5, 'diagnose', 'Diagnose'), (6, 6, 'entlassung', 'Entlassung'),
	(7, 7, 'finalphase', 'Finalphase'), (8, 8, 'medikation', 'Medikation'),
	(9, 9, 'palliativtherapie', 'Palliativtherapie'), (10, 10, 'pflegeprobleme', 'Pflegeprobleme'),
	(11, 11, 'schmerzen', 'Schmerzen'), (12, 12, 'schmerzsituation', 'Schmerzsituation'),
	(13, 13, 'schmerztherapie', 'Schmerztherapie'), (14, 14, 'stammdaten', 'Stammdaten'),
	(15, 15, 'sterbephase', 'Sterbephase'), (16, 16, 'symptomauswahl', 'Symptomauswahl'),
	(17, 17, 'symptomstaerken', 'Symptomstärken'), (18, 18, 'team', 'Team'),
	(19, 19, 'teambesprechung', 'Teambesprechung'), (20, 20, 'pflegedienste', 'Pflegedienste'),
	(21, 21, 'patverfuegung', 'Patientenverfügung'), (22, 22, 'pflegestufe', 'Pflegestufe'),
	(23, 23, 'hilfsmittel', 'Hilfsmittel'), (24, 24, 'entlanschrift', 'Entlassungsanschrift'),
	(25, 25, 'dienstberichte', 'Dienstberichte'), (26, 26, 'checklisteaufnahme', 'Checkliste Aufnahme'),
	(27, 27, 'zustandpflegmed', 'Zustand pflegerisch/medizinisch'),
	(28, 28, 'checklisteentlassung', 'Checkliste Verstorben');

-- Which sub-activities (tabs and sub-panels) each activity offers; only TRUE rows are stored
INSERT INTO akt_teilakt SELECT a, t, true FROM
	(VALUES (1), (3)) AS x(a), unnest(ARRAY[14, 3, 26, 27, 5, 16, 9, 23, 20, 22, 21, 8]) AS t;
INSERT INTO akt_teilakt SELECT a, t, true FROM
	(VALUES (2), (9)) AS x(a), unnest(ARRAY[6, 24, 23, 20, 22, 21, 8]) AS t;
INSERT INTO akt_teilakt SELECT 4, unnest(ARRAY[14, 3, 17, 25, 8]), true;
INSERT INTO akt_teilakt SELECT 5, unnest(ARRAY[6, 28, 15]), true;
INSERT INTO akt_teilakt SELECT 6, unnest(ARRAY[27, 16, 17]), true;
INSERT INTO akt_teilakt SELECT 7, 25, true;
INSERT INTO akt_teilakt SELECT 8, unnest(ARRAY[17, 8]), true;

-- Administrator and Arzt/Pflege everything, Arzt the medical and Pflege the nursing part
INSERT INTO rolle_teilakt SELECT 1, teilakt_id, true FROM teilaktivitaeten;
INSERT INTO rolle_teilakt SELECT 2, unnest(ARRAY[1, 3, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 21, 24, 26, 27, 28]), true;
INSERT INTO rolle_teilakt SELECT 3, unnest(ARRAY[1, 2, 3, 6, 8, 10, 14, 15, 16, 17, 20, 21, 22, 23, 24, 25, 26, 27, 28]), true;
INSERT INTO rolle_teilakt SELECT 4, teilakt_id, true FROM teilaktivitaeten WHERE teilakt_id NOT IN (4, 19);

INSERT INTO checklisten (chkl_id, bezeichnung) VALUES
	(1, 'Symptomauswahl'), (2, 'Pflegeprobleme'), (3, 'Pflegehilfsmittel'), (4, 'Entlassen mit'),
	(5, 'Schmerzen'), (6, 'Palliativtherapie'), (7, 'Applikation'), (8, 'Spezielle Pflege'),
	(9, 'Team'), (10, 'Sterbephase'), (11, 'Aufnahme'), (12, 'Verstorben');

INSERT INTO checkboxen VALUES
	(1, 1, 1, 'Schmerzen'), (2, 1, 2, 'Übelkeit'), (3, 1, 3, 'Erbrechen'), (4, 1, 4, 'Atemnot'),
	(5, 1, 5, 'Obstipation'), (6, 1, 6, 'Schwäche'), (7, 1, 7, 'Angst'), (8, 1, 8, 'Sonstige'),
	(9, 3, 1, 'Pflegebett'), (10, 3, 2, 'Rollstuhl'), (11, 3, 3, 'Toilettenstuhl'), (12, 3, 4, 'Rollator'),
	(13, 4, 1, 'Arztbrief'), (14, 4, 2, 'Medikamentenplan'), (15, 4, 3, 'Rezepte'),
	(16, 11, 1, 'Angehörige informiert'), (17, 11, 2, 'Hausarzt informiert'), (18, 11, 3, 'Wertsachen erfasst'),
	(19, 12, 1, 'Arzt informiert'), (20, 12, 2, 'Angehörige informiert'), (21, 12, 3, 'Totenschein ausgestellt');
UPDATE checklisten SET etc_id = 8 WHERE chkl_id = 1;

-- One Vorgabe per constant of YRLVorgaben.Vorgabe
INSERT INTO vorgaben (vorgabe_id, bezeichnung) VALUES
	(1, 'Religion'), (2, 'Aufgaben'), (3, 'WHO-Stufen'), (4, 'Entlassungsart'), (5, 'Familienstand'),
	(6, 'Therapiehäufigkeit'), (7, 'Vor Aufnahme'), (9, 'Metastasierung'), (10, 'Tumorlokalisation'),
	(12, 'Entlassen nach'), (13, 'Aufnahmeart'), (15, 'Schmerzhäufigkeit'), (16, 'VAS'),
	(17, 'Einweisung durch'), (18, 'Einweisung als'), (19, 'Pflegestufe beantragt'),
	(20, 'Patientenverfügung'), (21, 'Verstorben zwischen'), (22, 'Verhältnis'),
	(23, 'Schmerzsituation'), (24, 'Pflegestufe vorhanden'), (25, 'Schmerzstabilität'), (26, 'Anzahl'),
	(27, 'Art'), (28, 'Adjuvantien'), (29, 'Therapie'), (30, 'Symptomverlauf'), (31, 'Angehörige'),
	(32, 'Schmerzreduktion'), (33, 'Region'), (34, 'Land'), (35, 'Applikation'),
	(36, 'Applikationsart'), (37, 'Einheit'), (38, 'Einnahme'), (40, 'Pflegeart'),
	(41, 'Wohnsituation'), (42, 'Symptomstabilität'), (43, 'Vorsorgevollmacht'),
	(44, 'Einweisung woher'), (45, 'Apotheke'), (46, 'Befreiung von Zuzahlung'),
	(47, 'Kleiderpaket im Schrank'), (48, 'Mitwirkung der Angehörigen'), (49, 'MDK-Zustimmung'),
	(50, 'Totenschein'), (51, 'Begleitung durch Seelsorger'), (52, 'Verabschiedungsritual'),
	(53, 'Option Anzeige Kontaktdaten Patient'), (100, 'Testeintrag');

-- vorgabe_id, wert (also the position), bedeutung; vgw_id numbers the rows
INSERT INTO vorgabewerte SELECT row_number() OVER (), v, w, w, b FROM (VALUES
	(4, 1, 'verlegt'), (4, 2, 'entlassen'), (4, 3, 'verstorben'),
	(1, 1, 'evangelisch'), (1, 2, 'katholisch'), (1, 3, 'muslimisch'), (1, 4, 'ohne'),
	(5, 1, 'ledig'), (5, 2, 'verheiratet'), (5, 3, 'geschieden'), (5, 4, 'verwitwet'),
	(22, 1, 'Ehepartner'), (22, 2, 'Kind'), (22, 3, 'Elternteil'), (22, 4, 'Geschwister'), (22, 5, 'Bekannte(r)'),
	(40, 1, 'ambulant'), (40, 2, 'stationär'),
	(41, 1, 'allein'), (41, 2, 'mit Partner'), (41, 3, 'bei Angehörigen'), (41, 4, 'Pflegeheim'), (41, 5, 'sonstige'),
	(34, 1, 'Deutschland'), (34, 2, 'Österreich'), (34, 3, 'Schweiz'),
	(33, 1, 'Bayern'), (33, 2, 'Hessen'), (33, 3, 'Nordrhein-Westfalen'),
	(35, 1, 'oral'), (35, 2, 's.c.'), (35, 3, 'i.v.'), (35, 4, 'transdermal'),
	(37, 1, 'mg'), (37, 2, 'ml'), (37, 3, 'Tropfen'),
	(38, 1, 'morgens'), (38, 2, 'mittags'), (38, 3, 'abends'),
	(3, 1, 'Stufe I'), (3, 2, 'Stufe II'), (3, 3, 'Stufe III'),
	(20, 1, 'ja'), (20, 2, 'nein'), (43, 1, 'ja'), (43, 2, 'nein'),
	(24, 1, 'Pflegegrad 1'), (24, 2, 'Pflegegrad 2'), (24, 3, 'Pflegegrad 3')
) AS x(v, w, b);
UPDATE vorgaben SET etc_id = (SELECT vgw_id FROM vorgabewerte WHERE vorgabe_id = 41 AND wert = 5) WHERE vorgabe_id = 41;

-- Counters start at the highest seeded key; the other tables start at 1
INSERT INTO nextids
	SELECT 'aktivitaeten', max(akt_id) FROM aktivitaeten UNION ALL
	SELECT 'anschriften', max(anschr_id) FROM anschriften UNION ALL
	SELECT 'checkboxen', max(chkb_id) FROM checkboxen UNION ALL
	SELECT 'checklisten', max(chkl_id) FROM checklisten UNION ALL
	SELECT 'krankenhaeuser', max(kh_id) FROM krankenhaeuser UNION ALL
	SELECT 'personen', max(pers_id) FROM personen UNION ALL
	SELECT 'rollen', max(rolle_id) FROM rollen UNION ALL
	SELECT 'stationen', max(station_id) FROM stationen UNION ALL
	SELECT 'teilaktivitaeten', max(teilakt_id) FROM teilaktivitaeten UNION ALL
	SELECT 'tkomarten', max(tkom_id) FROM tkomarten UNION ALL
	SELECT 'vorgaben', max(vorgabe_id) FROM vorgaben UNION ALL
	SELECT 'vorgabewerte', max(vgw_id) FROM vorgabewerte;
