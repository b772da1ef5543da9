/*
 * Stand-in for the database maker's JDBC driver, whose published build may not be used here.
 * It accepts jdbc:oracle: URLs and serves each connection from the database server stand-in
 * (standin.StandInDatabase): the host in the URL is not contacted, and user and password are not
 * checked.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import standin.StandInDatabase;

public class OracleDriver implements Driver {
    private static final String URL_PREFIX = "jdbc:oracle:";

    /**
     * Each connection gets its own empty database, so nothing written on one connection is seen by
     * another, unlike a real server.
     */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        return StandInDatabase.open();
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
