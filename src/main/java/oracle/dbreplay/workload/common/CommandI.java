/*
 * Read-only access to a command's type, description, force level and ordinal.
 */
package oracle.dbreplay.workload.common;

public interface CommandI {
    public CommandType getCmdType();
    public String getDescription();
    public int getForceLevel();
    public int getOrdinal();
}
