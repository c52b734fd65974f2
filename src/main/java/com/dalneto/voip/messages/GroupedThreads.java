package com.dalneto.voip.messages;

import android.util.SparseArray;

import java.util.Vector;

public class GroupedThreads {

	private final Vector emptyList = new Vector(0);
	private final SparseArray groups = new SparseArray(20);

	public void putGroup(int group, Vector objects) {
		// A null group is stored as the shared empty list, so size2 and getItem never meet null.
		if (objects == null)
			objects = emptyList;
		groups.put(group, objects);
	}

	public int size2() {
		int result = 0;
		for (int i = 0; i < groups.size(); i++) {
			int key = groups.keyAt(i);
			result += ((Vector) groups.get(key)).size();
		}
		return result;
	}

	public Object getItem(int position) {
		int pos1 = 0;
		int pos2 = 0;
		for (int i = 0; i < groups.size(); i++) {
			int key = groups.keyAt(i);
			Vector objects = (Vector) groups.get(key);
			pos2 += objects.size();
			// Positions run through groups in ascending key order. With sizes 2 and 3, position 3
			// is index 1 of the second group.
			if (position < pos2) {
				return objects.get(position - pos1);
			}
			pos1 += objects.size();
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public void clearGroups() {
		for (int i = 0; i < groups.size(); i++) {
			int key = groups.keyAt(i);
			// Keys are kept and only their lists are emptied, so each group keeps its place in the
			// order.
			groups.put(key, emptyList);
		}

	}

}
