/*
 * Base for a database master that holds the database and its schema version. registerDaoClass
 * builds one DaoConfigEntry per DAO class, keyed by class, so registering the same class again
 * replaces its entry. Subclasses create sessions, either plain or for a given ScopeType.
 */
package minomex;

import java.util.HashMap;
import java.util.Map;

public abstract class DaoMasterBase {

    public final DaoDatabase db;

    public final int schemaVersion;

    public final Map<Class<? extends BaseDao<?, ?>>, DaoConfigEntry> daoConfigMap;

    public abstract DaoSessionBase newSession();

    public DaoMasterBase(DaoDatabase db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
        daoConfigMap = new HashMap<>();
    }

    public DaoDatabase getDatabase() {
        return db;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    public abstract DaoSessionBase newSession(ScopeType type);

    public void registerDaoClass(Class<? extends BaseDao<?, ?>> daoClass) {
        DaoConfigEntry daoConfig = new DaoConfigEntry(this.db, daoClass);
        this.daoConfigMap.put(daoClass, daoConfig);
    }
}
