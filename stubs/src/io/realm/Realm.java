// Stand-in for io.realm.Realm (Realm Java): only the calls the app makes. Realm's native library
// can't run here; the app's DB keeps its objects in SharedPreferences, so a transaction just runs
// its block on the calling thread.
package io.realm;

import android.content.Context;

public class Realm {

    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Realm getDefaultInstance() {
        if (context == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        // Unlike Realm, nothing rolls back if the block throws.
        transaction.execute(this);
    }

    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
