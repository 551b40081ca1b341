/*
 * Returns the name of every account AccountManager gives for the context, in the order it returns
 * them.
 */
package minomex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AccountUtils {
    /**
     * The names of the accounts on the device.
     */
    public static List<String> getAccounts(Context context) {
        List<String> names = new ArrayList<>();
        // getAccounts returns only the accounts visible to this app; an empty array yields an
        // empty list.
        for (Account account : AccountManager.get(context).getAccounts()) {
            names.add(account.name);
        }
        return names;
    }
}
