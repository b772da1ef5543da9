/*
 * Wraps one imported AWR period, a database id plus a begin and end snapshot, and answers the AWR
 * and ASH queries the checkers need about it over the connection passed in. Every period query
 * binds dbid, beginSnapId and endSnapId in that order and keeps snap_id BETWEEN beginSnapId + 1
 * AND endSnapId, so the begin snapshot itself is left out: for a range 100 -> 105 the rows come
 * from snapshots 101 through 105. The two SQL-set methods return an open result set for the caller
 * to iterate. The count methods read their single aggregate row into a map and close their
 * statement. needToExport instead looks up the capture row by captureId.
 */
package oracle.dbreplay.workload.checker;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;

public class AWRPeriod {
    private OracleConnection dbConn;
    private NUMBER captureId;
    private NUMBER dbId;
    private NUMBER beginSnapId;
    private NUMBER endSnapId;

    /**
     * Values are stored as given; AWRChecker passes the capture id, the dbid returned by
     * import_awr and the capture's awr_begin_snap and awr_end_snap.
     */
    public AWRPeriod(OracleConnection dbConn, NUMBER captureId, NUMBER dbId, NUMBER beginSnapId, NUMBER endSnapId) 
        {
        this.dbConn = dbConn;
        this.captureId = captureId;
        this.dbId = dbId;
        this.beginSnapId = beginSnapId;
        this.endSnapId = endSnapId;
    }

    /**
     * Only samples flagged is_captured = 'Y' are counted. The inner query groups by the PL/SQL
     * attribute columns as well as sql_id, so one sql_id can come back in several rows with
     * different from_plsql values and counts. The outer join keeps samples whose sql_id has no
     * dba_hist_sqltext row, with a null sql_text.
     */
    public OracleResultSet getAshSqlsBySamples() throws SQLException {
        // Get the ASH SQL set ordered by number of samples (from most to least active)
        OraclePreparedStatement ops = (OraclePreparedStatement)
                this.dbConn.prepareStatement(
                            "SELECT   sqlt.sql_id as sql_id, " +
                            "         sqlt.sql_text as sql_text, " +
                            "         ash.from_plsql, " +
                            "         ash.num_samples " +
                            "FROM     dba_hist_sqltext sqlt, " +
                            "        (SELECT   dbid, " + 
                            "                  sql_id, " + 
                            "                  case when top_level_sql_opcode = 47 then 1 " +
                            "                       when sql_opcode = 47 then 1 " +
                            "                       when in_plsql_execution = 'Y' then 1 " +
                            "                       when plsql_entry_object_id IS NOT NULL then 1 " +
                            "                       when plsql_entry_subprogram_id IS NOT NULL then 1 " +
                            "                       when plsql_object_id IS NOT NULL then 1 " +
                            "                       when plsql_subprogram_id IS NOT NULL then 1 " +
                            "                       else 0 end " +
                            "                   as from_plsql, " +
                            "                  count(*) as num_samples " +
                            "         FROM     dba_hist_active_sess_history " + 
                            "         WHERE    dbid = ? " +  
                            "         AND      is_captured = 'Y' " +
                            "         AND      snap_id BETWEEN (? + 1) AND ? " +
                            "         GROUP BY dbid, " +
                            "\t\t\t\t   sql_id, " +
                            "\t\t\t\t   top_level_sql_opcode, sql_opcode," +
                            "                  plsql_entry_object_id, plsql_entry_subprogram_id, " +
                            "                  plsql_object_id, plsql_subprogram_id, " + 
                            "                  in_plsql_execution" +
                            "        ) ash " +
                            "WHERE    ash.dbid   = sqlt.dbid (+) " +
                            "AND      ash.sql_id = sqlt.sql_id (+) " +  
                            "ORDER BY num_samples desc" );
        // Bind order matches the placeholders: dbid, then the begin snapshot that (? + 1) offsets,
        // then the end snapshot.
        int i = 1;
        ops.setNUMBER(i++, this.dbId);
        ops.setNUMBER(i++, this.beginSnapId);
        ops.setNUMBER(i++, this.endSnapId);

        // The statement is left open here, because closing it would also close the returned result
        // set; rows arrive from most to fewest samples.
        return (OracleResultSet) ops.executeQuery();
    }

    /**
     * executions_delta is summed per sql_id over the range, so a statement seen in several
     * snapshots gets its total executions. The rows come in no particular order, and the outer
     * join again yields a null sql_text for statements without a text row.
     */
    public OracleResultSet getAwrSqlsByExecs() throws SQLException {
        // Get the SQL set obtained from AWR SQL stats with the number of executions per statement
        OraclePreparedStatement ops = (OraclePreparedStatement)
                this.dbConn.prepareStatement(
                        "SELECT sqlt.sql_id as sql_id, " +
                        "       sqlt.sql_text as sql_text, " +
                        "       stat.num_execs as num_execs " +
                        "FROM   dba_hist_sqltext sqlt, " +
                        "      (SELECT   dbid, " +
                        "        \t\t sql_id, " +
                        "                sum(executions_delta) as num_execs " +
                        "                FROM     dba_hist_sqlstat " +
                        "               WHERE    dbid = ? " +
                        "                AND      snap_id BETWEEN (? + 1) AND ? " +
                        "                GROUP BY dbid, sql_id " +
                        "      ) stat " +
                        "WHERE stat.dbid   = sqlt.dbid (+) " +
                        "AND   stat.sql_id = sqlt.sql_id (+)"    );
				
        int i = 1;
        ops.setNUMBER(i++, this.dbId);
        ops.setNUMBER(i++, this.beginSnapId);
        ops.setNUMBER(i++, this.endSnapId);

        return (OracleResultSet) ops.executeQuery();
    }

    /**
     * Counts foreground samples split by is_captured, leaving out programs whose name ends in a
     * parenthesised J or P followed by exactly three characters, such as a name ending in
     * "(J000)". With no GROUP BY the aggregate returns one row even when nothing matches, and both
     * sums are then null.
     */
    public  Map<String, Integer> getAshSamplesNotCaptured() throws SQLException {
        // Get the number of ASH samples that were not captured
        OraclePreparedStatement ops = (OraclePreparedStatement)
            this.dbConn.prepareStatement(
                        "SELECT   sum(case when is_captured = 'Y' then 1 else 0 end) as num_captured, " +
                        "         sum(case when is_captured = 'N' then 1 else 0 end) as num_not_captured " +
                        "FROM     dba_hist_active_sess_history " + 
                        "WHERE    session_type = 'FOREGROUND' " +
                        "AND      dbid = ? " +
                        "AND      snap_id BETWEEN (? + 1) AND ? " +
                        "AND      program not like '%(J___)' " + 
                        "AND      program not like '%(P___)' "    );
        int i = 1;
        ops.setNUMBER(i++, this.dbId);
        ops.setNUMBER(i++, this.beginSnapId);
        ops.setNUMBER(i++, this.endSnapId);
        OracleResultSet ors = (OracleResultSet) ops.executeQuery();

        if (ors.next() == false) throw new Error("getAshSamplesNotCaptured: No returned values");
        Map<String, Integer> values = new HashMap<String, Integer>();
        values.put("num_captured", Utils.numberToInteger(ors.getNUMBER("num_captured")));
        values.put("num_not_captured", Utils.numberToInteger(ors.getNUMBER("num_not_captured")));
        ops.close();

        return values;
    }

    /**
     * Unlike getAshSamplesNotCaptured, no program filter applies here. num_captured counts every
     * captured foreground sample, and num_jobs counts samples whose program ends in (J plus three
     * characters), whether captured or not.
     */
    public Map<String, Integer> getAshSamplesFromJobs() throws SQLException {
        // Get the number of ASH samples that were from job sessions
        OraclePreparedStatement ops = (OraclePreparedStatement)
                this.dbConn.prepareStatement(
                            "SELECT   sum(case when is_captured = 'Y' then 1 else 0 end) as num_captured, " +
                            "         sum(case when program like '%(J___)'  then 1 else 0 end) as num_jobs " +
                            "FROM     dba_hist_active_sess_history " + 
                            "WHERE    session_type = 'FOREGROUND' " +
                            "AND      dbid = ? " +
                            "AND      snap_id BETWEEN (? + 1) AND ? "    );
        int i = 1;
        ops.setNUMBER(i++, this.dbId);
        ops.setNUMBER(i++, this.beginSnapId);
        ops.setNUMBER(i++, this.endSnapId);
        OracleResultSet ors = (OracleResultSet) ops.executeQuery();

        if (ors.next() == false) throw new Error("getAshSamplesFromJobs: No returned values");
        Map<String, Integer> values = new HashMap<String, Integer>();
        values.put("num_captured", Utils.numberToInteger(ors.getNUMBER("num_captured")));
        values.put("num_jobs", Utils.numberToInteger(ors.getNUMBER("num_jobs")));
        ops.close();

        return values;
    }    

    /**
     * Returns true only when awr_exported equals NO in any letter case, e.g. "no" gives true and
     * "YES" gives false; a capture id with no row raises an Error.
     */
    public boolean needToExport() throws SQLException {
        // Get the value of the awr_exported flag from dba_workload_captures
        OraclePreparedStatement ops = (OraclePreparedStatement)
                this.dbConn.prepareStatement(
                            "SELECT   awr_exported " + 
                            "FROM     dba_workload_captures " +
                            "WHERE    id = ?"  );
        ops.setNUMBER(1, this.captureId);
        OracleResultSet ors = (OracleResultSet) ops.executeQuery();
        if (ors.next() == false) throw new Error("needToExport: No returned values");
        String exported = ors.getString("awr_exported");
        ops.close();
        if (exported.equalsIgnoreCase("NO")) return true;
        return false;
    }
}
