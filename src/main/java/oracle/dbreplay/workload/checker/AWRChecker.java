/*
 * Connects to an Oracle database, imports the AWR snapshots of a workload capture stored in a
 * directory, and passes the checking work to three AWR/ASH rule checkers built on the resulting
 * AWRPeriod. The constructor does all database work up front: it opens the connection, runs
 * importAWR and then builds the sub-checkers. checkForViolations and getSeriousViolations only
 * delegate to those sub-checkers in list order. If the import fails with SQLException, a message
 * is printed and the sub-checkers receive a null AWRPeriod.
 */
package oracle.dbreplay.workload.checker;

import java.sql.CallableStatement;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.NUMBER;

public class AWRChecker implements RuleCheckerI {    

    /**
     * Opened in the constructor and handed to AWRPeriod, which runs every later query through it.
     */
    private OracleConnection dbConn;
    /**
     * Name of the directory object created over the capture path; the DDL and get_capture_info
     * both refer to it.
     */
    private static final String captureDirObj = "WRR$_CAPCHECK_DIR";
    private String captureDirPath;
    /**
     * Set by importAWR from get_capture_info and bound into import_awr and the snapshot-range
     * query.
     */
    private NUMBER captureId;
    /**
     * Stays null when the import throws SQLException; the sub-checkers are still constructed with
     * it.
     */
    private AWRPeriod awrData;

    private List<RuleCheckerI> awrRuleCheckers = new ArrayList<RuleCheckerI>();
    
    public AWRChecker(String captureDirPath, String user, String password, String connDescr) 
            throws SQLException {

        DriverManager.registerDriver(new OracleDriver());
        this.dbConn = (OracleConnection) DriverManager.getConnection(connDescr, user, password);
                
        // Only SQLException is caught here, so an Error thrown by importAWR for a capture with no
        // dba_workload_captures row leaves the constructor.
        try {
            this.captureDirPath = captureDirPath;
            this.awrData = importAWR();
        } catch (SQLException e) {
            System.err.println("Cannot import AWR data for this capture. Skipping AWR and ASH analysis!");
            System.err.println();
        }

        // The order of this list is the order in which both delegating methods run the
        // sub-checkers.
        awrRuleCheckers.add(new AshExtraChecker(awrData));
        awrRuleCheckers.add(new AshSqlChecker(awrData));
        awrRuleCheckers.add(new AWRSqlChecker(awrData));
    }

    public void checkForViolations() {
        for (RuleCheckerI checker : awrRuleCheckers) {
            checker.checkForViolations();
        }
    }

    /**
     * Every sub-checker receives the same map, so the caller's map is filled in place and also
     * returned.
     */
    public Map<String, List<RuleViolation>> getSeriousViolations(Map<String, List<RuleViolation>> violationsMap) {
        for (RuleCheckerI checker : awrRuleCheckers) {
            checker.getSeriousViolations(violationsMap);
        }
        return violationsMap;
    }

    public String getSourceName() { return "AWR Checker"; }
    /**
     * Violations come only from the sub-checkers, so this must not be called on the aggregator; it
     * always throws.
     */
    public String getImpactUnit() { throw new Error("AWRChecker should not directly create violations"); }

    private String enquoteName(String name) {
        if (name.indexOf('"') != -1) throw new Error("AWRChecker: invalid object name \"" + name +"\"");
        return "\"" + name + "\"";
    }

    private String enquoteLiteral(String name) {
        if (name.indexOf('\'') != -1) throw new Error("AWRChecker: invalid literal value '" + name +"'");
        return "'" + name + "'";
    }

    /**
     * The steps depend on each other in this order: the directory object must exist before
     * get_capture_info can read it, the capture id feeds import_awr, and the returned dbid plus
     * the snapshot range define the AWRPeriod.
     */
    private AWRPeriod importAWR() throws SQLException {
        System.out.println("Importing AWR data from directory '" + this.captureDirPath + "'");

        /* Create an Oracle directory for the capture location. 
           Use enquote_name() to quote the name of the directory object */
        CallableStatement stmt = 
            this.dbConn.prepareCall("{? = call DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)}");
        stmt.registerOutParameter(1, Types.VARCHAR);
        // ENQUOTE_NAME with FALSE wraps the name in double quotes without changing its case.
        stmt.setString(2, this.captureDirObj);
        stmt.execute();
        String nameDirObj = stmt.getString(1);
        stmt.close();

        // Use enquote_literal() to quote the path to the Oracle directory object
        stmt = 
            this.dbConn.prepareCall("{? = call DBMS_ASSERT.ENQUOTE_LITERAL(replace(?, '''', ''''''))}");
        stmt.registerOutParameter(1, Types.VARCHAR);
        stmt.setString(2, this.captureDirPath);
        stmt.execute();
        String nameDirPath = stmt.getString(1);
        stmt.close();

        // Create the directory object; DDL takes no bind variables, so the quoted values are inlined
        OraclePreparedStatement ops = (OraclePreparedStatement) this.dbConn.prepareStatement("create or replace directory " + nameDirObj + " as " + nameDirPath);
        ops.execute();
        ops.close();

        OracleCallableStatement ocs;

        // Get the capture id for the directory object
        ocs = (OracleCallableStatement) 
            this.dbConn.prepareCall("{ ? = call dbms_workload_capture.get_capture_info(?)}");
        ocs.setString(2, this.captureDirObj);
        ocs.registerOutParameter(1, OracleTypes.NUMBER);
        ocs.execute();
        this.captureId = ocs.getNUMBER(1);
        ocs.close();
        System.out.println("\tCapture ID: " + this.captureId.intValue());

        // Import AWR data
        ocs = (OracleCallableStatement) 
            this.dbConn.prepareCall("{ ? = call dbms_workload_capture.import_awr(?, ?, TRUE)}");
        ocs.setNUMBER(2, this.captureId);
        // The second argument names the schema the AWR data is imported into; the call returns the
        // dbid under which the imported snapshots are stored.
        ocs.setString(3, "SYSTEM");
        ocs.registerOutParameter(1, OracleTypes.NUMBER);
        ocs.execute();
        NUMBER dbid = ocs.getNUMBER(1);
        ocs.close();
        System.out.println("\tAWR dbid: " + dbid.longValue());

        // Get the AWR snapshot range
        ops = (OraclePreparedStatement) 
            this.dbConn.prepareStatement(
                                "SELECT awr_begin_snap, awr_end_snap " + 
                                "FROM   dba_workload_captures " +
                                "WHERE  id = ?"
                         );
        ops.setNUMBER(1, this.captureId);
        OracleResultSet ors = (OracleResultSet) ops.executeQuery();
        // No row means dba_workload_captures does not know the capture id; this is raised as an
        // Error, which the constructor does not catch.
        if (ors.next() == false) {
            ops.close();
            throw new Error("import_awr: No entries in dba_workload_captures");
        }
        NUMBER beginSnap = ors.getNUMBER(1);
        NUMBER endSnap = ors.getNUMBER(2);
        ops.close();
        System.out.println("\tSnapshots range: " + beginSnap.longValue() + " -> " + endSnap.longValue());

        AWRPeriod awrPeriod = new AWRPeriod(this.dbConn, this.captureId, dbid, beginSnap, endSnap);        

        System.out.println("AWR import is done!");
        return awrPeriod;
    }
}
