// Stand-in for com.github.nitrico.lastadapter.BR: the library's binding variable ids. In a data
// binding build all modules share one id per name, so "item" has the app's BR.item value.
package com.github.nitrico.lastadapter;

public class BR {
    public static final int item = 5;
}
