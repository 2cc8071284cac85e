-- The app's asset database (src/main/assets/database), which Mtq_Application.initDatabases copies on first run.
-- Made by: sqlite3 src/main/assets/database < stubs/server/data/database.sql   (delete the old file first)
-- Tables and column orders are those of Mtq_Application (cityColumns, weatherColumns, userColumns, tqzlColumns), written
-- the way DbTableUtils.createTable writes them. The city table holds the cities of stubs/server/data/cities.json (the
-- stand-in server's data); the other tables start empty.
PRAGMA user_version = 4;
BEGIN TRANSACTION;
CREATE TABLE IF NOT EXISTS 'cityDataTable' (countryCode varchar(8) PRIMARY KEY,countryName varchar(16),countryPY varchar(16),cityCode varchar(8),cityName varchar(16),cityPY varchar(16),provinceCode varchar(8),provinceName varchar(4),provincePY varchar(4),latitude varchar(50),longitude varchar(50),isCity varchar(4));
CREATE TABLE IF NOT EXISTS 'weatherDataTableV3_0' (cityKey varchar(8) PRIMARY KEY,cityName varchar(16),latitude varchar(50),longitude varchar(50),sk varchar(100),sk_zd varchar(100),warninginfo varchar(100),updateTimer varchar(20),isLocation varchar(4),aqi varchar(100),smallDaysReport varchar(100),largeDaysReport varchar(100),monthReport varchar(100),isUser varchar(4),isDevice varchar(4),hoursReport varchar(100),skmapReport varchar(100),weatherBgID varchar(4),shzsReport varchar(100),ljybReport varchar(100));
CREATE TABLE IF NOT EXISTS 'userDataTableV3_0' (user varchar(30) PRIMARY KEY,name varchar(16),loggedIn varchar(1),headType varchar(1),head varchar(100),vipStart varchar(10),vipEnd varchar(10),homeLocation varchar(10),operator varchar(1),productId varchar(20),productCode varchar(30),productName varchar(20),phone varchar(20),phonevalid varchar(1),email varchar(30),qq varchar(20),sina varchar(30),integral varchar(20),money varchar(20),functionList varchar(100),msg varchar(100),devicecode varchar(50),userBg varchar(10),userBuyBg varchar(100),type varchar(1),password varchar(10),emailvalid varchar(20));
CREATE TABLE IF NOT EXISTS 'deviceDataTableV3_0' (user varchar(30) PRIMARY KEY,name varchar(16),loggedIn varchar(1),headType varchar(1),head varchar(100),vipStart varchar(10),vipEnd varchar(10),homeLocation varchar(10),operator varchar(1),productId varchar(20),productCode varchar(30),productName varchar(20),phone varchar(20),phonevalid varchar(1),email varchar(30),qq varchar(20),sina varchar(30),integral varchar(20),money varchar(20),functionList varchar(100),msg varchar(100),devicecode varchar(50),userBg varchar(10),userBuyBg varchar(100),type varchar(1),password varchar(10),emailvalid varchar(20));
CREATE TABLE IF NOT EXISTS 'tqzl_table' (id varchar(20) PRIMARY KEY,tqzlid varchar(20));
INSERT INTO cityDataTable VALUES('101010100','北京','beijing','1010101','北京','beijing','10101','北京','bj','39.9042','116.4074','1');
INSERT INTO cityDataTable VALUES('101020100','上海','shanghai','1010201','上海','shanghai','10102','上海','sh','31.2304','121.4737','1');
INSERT INTO cityDataTable VALUES('101280101','广州','guangzhou','1012801','广州','guangzhou','10128','广东','gd','23.1291','113.2644','1');
INSERT INTO cityDataTable VALUES('101210101','杭州','hangzhou','1012101','杭州','hangzhou','10121','浙江','zj','30.2741','120.1551','1');
INSERT INTO cityDataTable VALUES('101270101','成都','chengdu','1012701','成都','chengdu','10127','四川','sc','30.5728','104.0668','1');
COMMIT;
