#!/usr/bin/env python3
"""Builds src/main/assets/quran.db, the database the app bundles, from quran-json 3.1.2.

    npm pack quran-json@3.1.2 && tar xzf quran-json-3.1.2.tgz
    python3 tools/make_database.py package/dist/quran_en.json

The column order is the one TextService reads by index. The package has no tafseer, revelation
order or ruku count: tafseer is stored as '' and the other two stay NULL.
"""
import json, os, sqlite3, sys

source = sys.argv[1]
target = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'quran.db')
if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
db.executescript('''
CREATE TABLE surahinfo (id INTEGER PRIMARY KEY, surahnumber INTEGER, ayahcount INTEGER, startayahnumber INTEGER,
    namearabic TEXT, nameenglish TEXT, namemeaning TEXT, type TEXT, revelationorder INTEGER, rukucount INTEGER);
CREATE TABLE tafseer (id INTEGER PRIMARY KEY, ayahnumber INTEGER, surahnumber INTEGER, ayahtext TEXT,
    translation TEXT, tafseer TEXT);
CREATE TABLE bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, surahnumber INTEGER, ayahnumber INTEGER);
''')
start = 1
for chapter in json.load(open(source, encoding='utf-8')):
    db.execute('INSERT INTO surahinfo (surahnumber, ayahcount, startayahnumber, namearabic, nameenglish, namemeaning, type)'
               ' VALUES (?, ?, ?, ?, ?, ?, ?)',
               (chapter['id'], chapter['total_verses'], start, chapter['name'], chapter['transliteration'],
                chapter['translation'], chapter['type']))
    for verse in chapter['verses']:
        db.execute("INSERT INTO tafseer (ayahnumber, surahnumber, ayahtext, translation, tafseer) VALUES (?, ?, ?, ?, '')",
                   (verse['id'], chapter['id'], verse['text'], verse['translation']))
    start += chapter['total_verses']
db.commit()
db.execute('VACUUM')
db.close()
