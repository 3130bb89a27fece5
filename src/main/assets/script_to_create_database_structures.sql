-- Tables of the app: categories and the items filed under them.
CREATE TABLE categories (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    is_default INTEGER,
    title1 TEXT,
    title2 TEXT,
    updated_time TEXT,
    image TEXT,
    voice1 TEXT,
    voice2 TEXT
);

CREATE TABLE items (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    category_id INTEGER,
    is_default INTEGER,
    title1 TEXT,
    title2 TEXT,
    image TEXT,
    updated_time TEXT,
    voice1 TEXT,
    voice2 TEXT
);
