/*
 * Fixed-size cache from string keys to objects, with a HashMap for lookup and a slot array for
 * ranking. New keys fill slots from the top down; once slot 0 is reached, each further new key
 * replaces whatever sits in slot 0. Every hit swaps an entry one slot upward, so often-read
 * entries drift away from slot 0 and survive, while hit and miss counts give the hit rate.
 */
package org.quadarix.in;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Slot Index Caching:
 * - index
 * - map
 * 
 */

public class SlotCache
{

	private static final DecimalFormat sHitRateFormat = new DecimalFormat("0.0####");

	public static class Slot
	{
		int index;

		String key;

		Object object;

		public Slot(int pIndex, String pKey, Object pObject)
		{
			index = pIndex;
			key = pKey;
			object = pObject;
		}

		public String toString()
		{
			return key + "~" + index + "~" + object;
		}

	}

	protected int iIndex;

	protected Slot[] iSlots;

	protected HashMap iMap = new HashMap();

	protected long iHits = 0L;

	protected long iMisses = 0L;

	public SlotCache()
	{
		this(111);
	}

	public SlotCache(int pSize)
	{
		iSlots = new Slot[pSize];
		iIndex = iSlots.length - 1;
	}

	public void add(String pKey, Object pObject)
	{
		if (!iMap.containsKey(pKey))
		{
			// With size 3, a goes to slot 2 and b to slot 1, then c and later d share slot 0, d
			// evicting c.
			if (0 < iIndex)
			{
				iSlots[iIndex] = new Slot(iIndex, pKey, pObject);
				iMap.put(pKey, iSlots[iIndex]);
				iIndex--;
			}
			else
			{
				if (null != iSlots[0])
				{
					iMap.remove(iSlots[0].key);
				}
				iSlots[0] = new Slot(0, pKey, pObject);
				iMap.put(pKey, iSlots[0]);
			}
		}
	}

	public Object resolve(String pKey)
	{
		Object res = null;
		Slot slot = (Slot) iMap.get(pKey);
		if (null != slot)
		{
			res = slot.object; 
			int oldindex = slot.index;
			int newindex = slot.index + 1;
			// The top slot has no neighbour above, so it stays put.
			if (newindex < iSlots.length)
			{
				Slot drop = iSlots[newindex];
				drop.index = oldindex;

				iSlots[newindex] = iSlots[oldindex];
				slot.index = newindex;
				iSlots[oldindex] = drop;
			}
			iHits++;
		}
		else
		{
			iMisses++;
		}
		return res;
	}

	public void flush()
	{
		iIndex = iSlots.length - 1;
		iSlots = new Slot[iSlots.length];
		iMap.clear();
		iHits = 0L;
		iMisses = 0L;
	}

	public double getHitRate()
	{
		double hitrate = 0.0;
		if (0 < iHits || 0 < iMisses)
		{
			hitrate = (double) iHits / (iHits + iMisses);
		}
		return hitrate;
	}
	
	public String toString()
	{
		return "hitrate:" + sHitRateFormat.format(getHitRate()) + ",index:" + iIndex + 
			",keys:" + Arrays.asList(iSlots).toString() + ",map:" + iMap;
	}

}
