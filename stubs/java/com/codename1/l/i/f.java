// Stand-in for the Codename One toolkit: a weak hash map.
package com.codename1.l.i;

import java.util.WeakHashMap;

public class f<K, V> extends WeakHashMap<K, V> {
}
