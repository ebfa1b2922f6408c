/*
 * Unit tests for the matching engine: rule lookup through BasicMatcher and CachingMatcher,
 * whole-value glob matching in StarGlobber, slot eviction and hit rate in SlotCache, and row
 * replacement in Table. The last test has reads race against adds from a second thread. Each test
 * builds its own objects, so no state carries from one test to another.
 */
package ft.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.quadarix.in.BasicMatcher;
import org.quadarix.in.CachingMatcher;
import org.quadarix.in.SlotCache;
import org.quadarix.in.StarGlobber;
import org.quadarix.in.Table;

public class EngineTest
{
	@Test
	public void matchersPreferExactThenGlobThenAny()
	{
		BasicMatcher bm = new BasicMatcher();
		bm.add(new String[]{"*", "b"}, "any");
		bm.add(new String[]{"a*", "b"}, "glob");
		bm.add(new String[]{"a", "b"}, "exact");
		// Each search goes to cm twice, so a repeated search, including a miss that gives null,
		// must return the same answer as the first.
		CachingMatcher cm = new CachingMatcher(bm);
		String[][] search = {{"a", "b"}, {"ax", "b"}, {"x", "b"}, {"x", "c"}};
		// Trace: {"a","b"} hits the exact rule, {"ax","b"} only fits "a*", {"x","b"} only fits
		// "*", and no rule has "c" in its second field.
		String[] expected = {"exact", "glob", "any", null};
		for(int sI=0;sI<search.length;sI++)
		{
			assertEquals(expected[sI], bm.find(search[sI]));
			assertEquals(expected[sI], cm.find(search[sI]));
			assertEquals(expected[sI], cm.find(search[sI]));
		}
	}

	@Test
	public void starGlobberMatchesWholeValues()
	{
		assertTrue(new StarGlobber("*b").match("ab"));
		assertFalse(new StarGlobber("*b").match("ba"));
		assertTrue(new StarGlobber("a*b").match("axxb"));
		assertFalse(new StarGlobber("a*b").match("axxbc"));
		// The prefix and the suffix may not share characters, so the one "a" cannot fill both
		// sides of "a*a".
		assertFalse(new StarGlobber("a*a").match("a"));
		assertTrue(new StarGlobber("a*").match("abc"));
		assertFalse(new StarGlobber("a*").match("ba"));
		// Runs of stars count as one star, so the two globbers are equal.
		assertEquals(new StarGlobber("a*b"), new StarGlobber("a**b"));
	}

	@Test
	public void slotCacheEvictsSlotZero()
	{
		SlotCache cache = new SlotCache(3);
		cache.add("k1", "v1");
		cache.add("k2", "v2");
		cache.add("k3", "v3");
		cache.add("k4", "v4");
		// With capacity 3 the fourth add displaces k3, not k1, the oldest entry, which is still
		// found below.
		assertNull(cache.resolve("k3"));
		// the hit moves k4 up and k2 down into slot 0, which k5 then takes
		assertEquals("v4", cache.resolve("k4"));
		cache.add("k5", "v5");
		assertNull(cache.resolve("k2"));
		assertEquals("v1", cache.resolve("k1"));
		// Four resolves so far: k3 misses, k4 hits, k2 misses and k1 hits, so 2 / 4 = 0.5.
		assertEquals(0.5, cache.getHitRate(), 0.0);
		cache.flush();
		assertNull(cache.resolve("k1"));
		// Without a reset of the counters this would be 2 / 5 = 0.4, so flush clears the counts as
		// well as the entries.
		assertEquals(0.0, cache.getHitRate(), 0.0);
	}

	@Test
	public void tableAddReplacesEqualRow()
	{
		Table table = new Table();
		table.add(new Table.Row(new Table.Field[]{new Table.Field("a")}, "one"));
		table.add(new Table.Row(new Table.Field[]{new Table.Field("a")}, "two"));
		// The second row's fields equal the first's, so it takes that row's place and holds "two".
		assertEquals(1, table.getList().size());
		assertEquals("two", ((Table.Row) table.find(new String[]{"a"}).get(0)).iObject);
	}

	@Test
	public void tableAndCacheTakeAddsFromAnotherThread() throws Exception
	{
		// A race may not show in one run, so the test repeats 40 times.
		for(int tI=0;tI<40;tI++)
		{
			final Table table = new Table();
			final CachingMatcher cm = new CachingMatcher(new BasicMatcher());
			Thread adder = new Thread()
			{
				public void run()
				{
					for(int rI=0;rI<500;rI++)
					{
						table.add(new Table.Row(new Table.Field[]{new Table.Field("r" + rI)}, null));
						cm.add(new String[]{"r" + rI}, "v");
					}
				}
			};
			adder.start();
			// While the adder runs, toString walks the table and find runs on cm. The keys "m0" to
			// "m2" are never added, so each find must stay null.
			for(int rI=0;adder.isAlive();rI++)
			{
				table.toString();
				assertNull(cm.find(new String[]{"m" + (rI % 3)}));
			}
			// Once isAlive is false, all 500 adds have finished and are visible here.
			assertEquals(500, table.getList().size());
		}
	}
}
