-- ERP database (config-erp.properties: dbname=erp), run by SQLiteAssetHelper when the file is created:
-- the tables the library's own data classes (nd.erp.android.da.*) read and write.
create table db_guid (guid text);
create table Person (sPersonCode text, sPersonName text, sDepCode text, sPersonPY text, sClassCode text);
create table Project (AutoCode integer, sXmCode text, sXmName text, sXmFCode text, sXmPY text,
    lXmGrade integer, bIsFinish integer default 0, bdel integer default 0);
create table Department (AutoCode integer, sDepCode text, sDepName text, sFDepCode text, sDepPY text,
    lDepGrade integer, bdel integer default 0);
create table LoginUser (sPersonCode text, sPersonName text, sPassword text, sDepCode text, sDepName text,
    dLastSyncToServerDataTime text, dLastSyncTime text, dLastSyncDataTime text, dBeginTime text, dEndTime text,
    dLastSyncRemindOrderTime text, RemindOrderCount integer);
create table CurrentUser (sPersonCode text, sPersonName text, sPassword text, sDepCode text, sDepName text, sGuid text);
create table Feedback (AutoCode integer primary key autoincrement, sUserID text, dDate text, isupload integer default 0,
    Memo text, sVersion text);
create table UsingLog (AutoCode integer primary key autoincrement, sUserID text, dDate text, lType integer, sVersion text,
    sSDK text, IsUpLoad integer default 0, Memo text);
create table OftenPerson (sUserID text, sPersonCode text, lNum integer);
create table OftenProject (sUserID text, sXmCode text, lNum integer);
create table UserKeyPairConfig (AutoCode integer primary key autoincrement, sPersoncode text, KeyName text, Value text);
create table TM_UserConfig (AutoCode integer primary key autoincrement, UserID text, LoadMode integer, BeginTime text,
    EndTime text, AddTime text, DefaultXm text);
