CREATE TABLE IF NOT EXISTS posts (
    id INTEGER PRIMARY KEY,
    details_id INTEGER,
    title TEXT,
    content TEXT,
    is_html INTEGER DEFAULT 0,
    image TEXT,
    video TEXT,
    search_text TEXT,
    favorite INTEGER DEFAULT 0,
    bookmark INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS post_details (
    id INTEGER PRIMARY KEY,
    name TEXT,
    image TEXT
);
