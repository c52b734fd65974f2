/*
 * Holds several lists keyed by group number and shows them as one flat list, in ascending key
 * order because SparseArray keeps its keys sorted. size and getItem walk the groups in that same
 * order, so positions agree between them.
 */
package com.dalneto.voip.messages;

import android.util.SparseArray;

import java.util.Vector;

public class GroupedThreads {

	private final Vector emptyList = new Vector(0);
	private final SparseArray groups = new SparseArray(20);

	public void putGroup(int group, Vector objects) {
		// A null group is stored as the shared empty list, so size and getItem never meet null.
		if (objects == null)
			objects = emptyList;
		groups.put(group, objects);
	}

	public int size() {
		int result = 0;
		for (int i = 0; i < groups.size(); i++) {
			int key = groups.keyAt(i);
			result += ((Vector) groups.get(key)).size();
		}
		return result;
	}

	/**
	 * Example: groups {0: [a, b], 3: [c]}. Position 2 passes group 0 (end 2), then lands in group
	 * 3 (end 3) at index 2 - 2 = 0, which is c. Any position at or past size() throws.
	 */
	public Object getItem(int position) {
		int groupStart = 0;
		int groupEnd = 0;
		for (int i = 0; i < groups.size(); i++) {
			int key = groups.keyAt(i);
			Vector objects = (Vector) groups.get(key);
			groupEnd += objects.size();
			if (position < groupEnd) {
				return objects.get(position - groupStart);
			}
			groupStart += objects.size();
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Keys are kept and only their lists are emptied, so size() becomes 0 and a later putGroup
	 * replaces the list.
	 */
	public void clearGroups() {
		for (int i = 0; i < groups.size(); i++) {
			int key = groups.keyAt(i);
			groups.put(key, emptyList);
		}

	}

}
