CREATE TABLE Sheet2 (idcheck INTEGER, timestart TEXT, timeend TEXT, nameplan TEXT, date TEXT, duration TEXT, percentage INTEGER, idplan TEXT, feel INTEGER);
CREATE TABLE Weight (date TEXT, weight REAL);
