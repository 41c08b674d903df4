/*
 * Keeps one string key/value store mirrored in two places: the app-private SharedPreferences and a
 * CacheStore in a folder on external storage. The constructor checks the storage state, opens both
 * copies, compares the "t2" stamp each side stores and copies one side wholesale over the other.
 * put stages a write in both editors. get reads the internal copy first and falls back to the
 * external one. flush commits both editors and reopens the stores, so a put is not persisted until
 * flush runs.
 */
package com.sdk.core.store.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class DualPreferences
{

    private String prefsName;
    private String folderName;
    private boolean ready;
    /**
     * Set once in the constructor from the storage state: "mounted" makes the store both readable
     * and writable, "mounted_ro" makes it readable only, and any other state makes it neither.
     */
    private boolean readable;
    private boolean writable;
    /**
     * Null when the object was constructed with a null context.
     */
    private SharedPreferences internalPrefs;
    private CacheStore externalStore;
    /**
     * Created on the first put and reused afterwards. Values staged in it are not visible to get
     * until flush commits them.
     */
    private SharedPreferences.Editor editor;
    /**
     * External counterpart of editor. put only creates it when the storage was writable at
     * construction; flush creates it when it first opens the store.
     */
    private CacheEditor externalEditor;
    private Context context;
    private ExternalCache externalCache;
    /**
     * While true, flush does not stamp "t", and when it first opens the external store it copies
     * external data into internal instead of the other way.
     */
    private boolean initializing;

    public DualPreferences(Context context, String folderName, String prefsName)
    {
        // Every field is reset to its default before the arguments are stored, and initializing is
        // raised so that the startup rules below and in flush apply.
        this.prefsName = "";
        this.folderName = "";
        ready = false;
        readable = false;
        writable = false;
        internalPrefs = null;
        externalStore = null;
        editor = null;
        externalEditor = null;
        this.context = null;
        externalCache = null;
        initializing = false;
        ready = false;
        initializing = true;
        this.prefsName = prefsName;
        this.folderName = folderName;
        this.context = context;
        long internalTime;
        if (context != null)
        {
            // "t" is the stamp that flush writes on each commit outside startup. When the external
            // copy opens, the "t2" read below replaces this value.
            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            internalTime = internalPrefs.getLong("t", 0L);
        } else
        {
            internalTime = 0L;
        }
        // getMediaState returns an empty string if the storage query fails, and an empty state
        // leaves both flags false.
        String state = getMediaState();
        if (!TextUtils.isEmpty(state))
        {
            if (state.equals("mounted"))
            {
                writable = true;
                readable = true;
            } else
            if (state.equals("mounted_ro"))
            {
                readable = true;
                writable = false;
            } else
            {
                writable = false;
                readable = false;
            }
        } else
        {
            writable = false;
            readable = false;
        }
        long externalTime;
        // The external copy only opens when the storage is at least readable and both a context
        // and a folder name are present; otherwise externalTime stays 0.
        if ((readable || writable) && context != null && !TextUtils.isEmpty(folderName))
        {
            externalCache = createExternalCache(folderName);
            if (externalCache != null)
            {
                externalTime = 0L;
                // Any exception while reading or copying ends the sync silently and leaves the
                // stamps at whatever was read last.
                try
                {
                    externalStore = externalCache.getStore(prefsName);
                    externalTime = externalStore.getLong("t");
                    // Both "t" values are discarded here: internalTime and externalTime are
                    // overwritten with the "t2" stamps, and those alone choose the copy direction.
                    internalTime = internalPrefs.getLong("t2", 0L);
                    externalTime = externalStore.getLong("t2");
                    // Keep the copy with the newer "t2" timestamp and overwrite the other one
                    if (internalTime < externalTime && internalTime > 0L)
                    {
                        // Example: internal 100 and external 200 copies internal over external,
                        // while internal 300 and external 200 copies external over internal. The
                        // side with the smaller nonzero stamp is kept, a zero side is filled from
                        // the other, and the "t2" key travels with the copied data.
                        copyToExternal(internalPrefs, externalStore);
                        // The store is fetched again so that externalStore reflects the rewritten
                        // contents; the internal branches reopen the preferences for the same
                        // reason.
                        externalStore = externalCache.getStore(prefsName);
                    } else
                    if (internalTime > externalTime && externalTime > 0L)
                    {
                        copyToInternal(externalStore, internalPrefs);
                        internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    } else
                    if (internalTime == 0L && externalTime > 0L)
                    {
                        copyToInternal(externalStore, internalPrefs);
                        internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    } else
                    if (externalTime == 0L && internalTime > 0L)
                    {
                        copyToExternal(internalPrefs, externalStore);
                        externalStore = externalCache.getStore(prefsName);
                    } else
                    if (internalTime == externalTime)
                    {
                        // Equal stamps, including both zero, push the internal data outward, so an
                        // empty external folder is seeded from the internal copy.
                        copyToExternal(internalPrefs, externalStore);
                        externalStore = externalCache.getStore(prefsName);
                    }
                }
                catch (Exception exception) { }
            } else
            {
                externalTime = 0L;
            }
        } else
        {
            externalTime = 0L;
        }
        // Because initializing is still true here, the inner test reduces to both stamps being
        // zero. For example, a first run with no data on either side stamps both copies with the
        // current time as "t2".
        if (internalTime != externalTime || internalTime == 0L && externalTime == 0L)
        {
            long now = System.currentTimeMillis();
            if (!initializing || initializing && internalTime == 0L && externalTime == 0L)
            {
                if (internalPrefs != null)
                {
                    SharedPreferences.Editor prefsEditor = internalPrefs.edit();
                    prefsEditor.putLong("t2", now);
                    prefsEditor.commit();
                }
                try
                {
                    if (externalStore != null)
                    {
                        CacheEditor cacheEditor = externalStore.edit();
                        cacheEditor.putLong("t2", now);
                        cacheEditor.commit();
                    }
                }
                catch (Exception exception) { }
            }
        }
    }

    /**
     * Replaces the external contents with every internal entry of type String, Integer, Long,
     * Float or Boolean; entries of any other type, such as string sets, are skipped. The clear is
     * staged before the puts in the same editor. Nothing happens if either side or the editor is
     * null.
     */
    private static void copyToExternal(SharedPreferences sharedpreferences, CacheStore cachestore)
    {
        if (sharedpreferences != null && cachestore != null)
        {
            CacheEditor cacheeditor = cachestore.edit();
            if (cacheeditor != null)
            {
                cacheeditor.clear();
                for (Map.Entry entry : sharedpreferences.getAll().entrySet())
                {
                    String key = (String)entry.getKey();
                    Object obj = entry.getValue();
                    if (obj instanceof String)
                    {
                        cacheeditor.putString(key, (String)obj);
                    } else
                    if (obj instanceof Integer)
                    {
                        cacheeditor.putInt(key, ((Integer)obj).intValue());
                    } else
                    if (obj instanceof Long)
                    {
                        cacheeditor.putLong(key, ((Long)obj).longValue());
                    } else
                    if (obj instanceof Float)
                    {
                        cacheeditor.putFloat(key, ((Float)obj).floatValue());
                    } else
                    if (obj instanceof Boolean)
                    {
                        cacheeditor.putBoolean(key, ((Boolean)obj).booleanValue());
                    }
                }

                cacheeditor.commit();
            }
        }
    }

    /**
     * Works like copyToExternal in the other direction, with the same type filter. The
     * SharedPreferences editor applies clear before the staged puts on commit, so the internal
     * file ends up holding exactly the copied entries.
     */
    private static void copyToInternal(CacheStore cachestore, SharedPreferences sharedpreferences)
    {
        if (cachestore != null && sharedpreferences != null)
        {
            SharedPreferences.Editor prefsEditor = sharedpreferences.edit();
            if (prefsEditor != null)
            {
                prefsEditor.clear();
                for (Map.Entry entry : (Set<Map.Entry>) cachestore.getAll().entrySet())
                {
                    String key = (String)entry.getKey();
                    Object obj = entry.getValue();
                    if (obj instanceof String)
                    {
                        prefsEditor.putString(key, (String)obj);
                    } else
                    if (obj instanceof Integer)
                    {
                        prefsEditor.putInt(key, ((Integer)obj).intValue());
                    } else
                    if (obj instanceof Long)
                    {
                        prefsEditor.putLong(key, ((Long)obj).longValue());
                    } else
                    if (obj instanceof Float)
                    {
                        prefsEditor.putFloat(key, ((Float)obj).floatValue());
                    } else
                    if (obj instanceof Boolean)
                    {
                        prefsEditor.putBoolean(key, ((Boolean)obj).booleanValue());
                    }
                }

                prefsEditor.commit();
            }
        }
    }

    /**
     * Builds the path made of the external storage root plus the folder, creates any missing
     * directories and wraps the path in an ExternalCache. The result is also stored in the
     * externalCache field, and flush relies on that field when it reopens the store.
     */
    private ExternalCache createExternalCache(String folder)
    {
        ExternalCache result = null;
        File storageDir = Environment.getExternalStorageDirectory();
        File dir;
        if (storageDir != null)
        {
            // With root /storage/emulated/0 and folder "appdata", this yields
            // /storage/emulated/0/appdata.
            dir = new File(String.format("%s%s%s", storageDir.getAbsolutePath(), File.separator, folder));
            if (!dir.exists())
            {
                dir.mkdirs();
            }
        } else
        {
            dir = null;
        }
        if (dir != null)
        {
            externalCache = new ExternalCache(dir.getAbsolutePath());
            result = externalCache;
        }
        return result;
    }

    /**
     * Returns an empty string if the query throws NullPointerException, and callers treat an empty
     * state like unmounted storage.
     */
    private static String getMediaState()
    {
        String state = "";
        try
        {
            state = Environment.getExternalStorageState();
        }
        catch (NullPointerException exception) { }
        return state;
    }

    /**
     * When the open store is no longer valid, this calls flush, which commits pending edits and
     * reopens the store. A get or put can therefore commit earlier staged writes as a side effect.
     * Returns false and does nothing else when no external store is open.
     */
    private boolean validateExternal()
    {
        boolean flag;
        if (externalStore != null)
        {
            flag = externalStore.isValid();
            if (!flag)
            {
                flush();
            }
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the internal value if it is non-empty, otherwise the external value, otherwise an
     * empty string. A stored empty string is treated the same as a missing key.
     */
    public final String get(String key)
    {
        validateExternal();
        String value;
        if (internalPrefs != null)
        {
            value = internalPrefs.getString(key, "");
            if (!TextUtils.isEmpty(value))
            {
                return value;
            }
        }
        if (externalStore != null)
        {
            value = externalStore.getString(key, "");
        } else
        {
            value = "";
        }
        return value;
    }

    public final void put(String key, String value)
    {
        // Empty keys and the reserved key "t", which flush writes itself, are ignored.
        if (!TextUtils.isEmpty(key) && !key.equals("t"))
        {
            if (editor == null && internalPrefs != null)
            {
                editor = internalPrefs.edit();
            }
            // On media that was read-only at construction no external editor opens here, so the
            // write stays internal.
            if (writable && externalEditor == null && externalStore != null)
            {
                externalEditor = externalStore.edit();
            }
            // If the store has gone invalid, this flushes and commits whatever was staged before
            // this call.
            validateExternal();
            if (editor != null)
            {
                editor.putString(key, value);
            }
            if (externalEditor != null)
            {
                externalEditor.putString(key, value);
            }
        }
    }

    /**
     * Commits the staged internal writes, stamping "t" unless initializing, and then reloads the
     * preferences. If the storage is mounted, it either opens the external store for the first
     * time and creates its editor, or commits the pending external editor. Returns false if either
     * commit reports failure.
     */
    public final boolean flush()
    {
        boolean flag = true;
        long now = System.currentTimeMillis();
        if (editor != null)
        {
            if (!initializing && internalPrefs != null)
            {
                editor.putLong("t", now);
            }
            if (!editor.commit())
            {
                flag = false;
            }
        }
        if (internalPrefs != null && context != null)
        {
            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        String state = getMediaState();
        if (!TextUtils.isEmpty(state))
        {
            if (state.equals("mounted"))
            {
                if (externalStore == null)
                {
                    ExternalCache cache = createExternalCache(folderName);
                    if (cache != null)
                    {
                        externalStore = cache.getStore(prefsName);
                        // During startup the external data overwrites the internal data; at any
                        // later first opening the internal data overwrites the external data.
                        if (!initializing)
                        {
                            copyToExternal(internalPrefs, externalStore);
                        } else
                        {
                            copyToInternal(externalStore, internalPrefs);
                        }
                        externalEditor = externalStore.edit();
                    }
                } else
                if (externalEditor != null && !externalEditor.commit())
                {
                    flag = false;
                }
            }
            // Since && binds tighter than ||, the reopen runs when the storage is mounted, or when
            // it is read-only and a store is already open.
            if (state.equals("mounted") || state.equals("mounted_ro") && externalStore != null)
            {
                try
                {
                    if (externalCache != null)
                    {
                        externalStore = externalCache.getStore(prefsName);
                    }
                }
                catch (Exception exception) { }
            }
        }
        return flag;
    }
}
