/*
 * Stand-in for the database maker's OracleCallableStatement, whose published build may not be
 * used here: only the members this project calls.
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.NUMBER;

public interface OracleCallableStatement extends CallableStatement, OraclePreparedStatement {
    NUMBER getNUMBER(int parameterIndex) throws SQLException;
}
