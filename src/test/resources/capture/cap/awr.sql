INSERT INTO DBA_HIST_SQLTEXT (DBID, SQL_ID, SQL_TEXT) VALUES
  (1234, 'sfu', 'SELECT * FROM T FOR UPDATE NOWAIT'),
  (1234, 'sfusmall', 'SELECT * FROM U FOR UPDATE WAIT 5'),
  (1234, 'date', 'SELECT SYSDATE FROM DUAL'),
  (1234, 'datesmall', 'UPDATE T SET D = CURRENT_DATE'),
  (1234, 'plain', 'SELECT 1 FROM DUAL');
-- Snapshots 11 to 15 are the capture's; 'notext' has no text. Total: 1000 executions.
INSERT INTO DBA_HIST_SQLSTAT (DBID, SNAP_ID, SQL_ID, EXECUTIONS_DELTA) VALUES
  (1234, 11, 'sfu', 60), (1234, 15, 'sfu', 40),
  (1234, 12, 'sfusmall', 30),
  (1234, 13, 'date', 200),
  (1234, 14, 'datesmall', 40),
  (1234, 12, 'plain', 330),
  (1234, 13, 'notext', 300),
  (1234, 10, 'sfu', 5000), (1234, 16, 'sfu', 5000), (99, 12, 'sfu', 5000);
-- 100 captured samples: 60 of 'sfu', 4 of 'date', 26 of 'plain', 10 of 'notext'.
INSERT INTO DBA_HIST_ACTIVE_SESS_HISTORY (DBID, SNAP_ID, SESSION_TYPE, PROGRAM, IS_CAPTURED, SQL_ID)
  SELECT 1234, 11, 'FOREGROUND', 'app@host', 'Y', CASE WHEN X <= 60 THEN 'sfu' WHEN X <= 64 THEN 'date'
    WHEN X <= 90 THEN 'plain' ELSE 'notext' END FROM SYSTEM_RANGE(1, 100);
-- 20 foreground samples not captured, 10 from a job.
INSERT INTO DBA_HIST_ACTIVE_SESS_HISTORY (DBID, SNAP_ID, SESSION_TYPE, PROGRAM, IS_CAPTURED, SQL_ID)
  SELECT 1234, 12, 'FOREGROUND', 'app@host', 'N', 'plain' FROM SYSTEM_RANGE(1, 20);
INSERT INTO DBA_HIST_ACTIVE_SESS_HISTORY (DBID, SNAP_ID, SESSION_TYPE, PROGRAM, IS_CAPTURED, SQL_ID)
  SELECT 1234, 13, 'FOREGROUND', 'oracle@host (J001)', 'N', 'plain' FROM SYSTEM_RANGE(1, 10);
