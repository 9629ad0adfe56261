/*
 * Exercises StateTracker through a Tracker subclass whose getSource returns whatever see last
 * stored, so each see call feeds one reading to update and returns its result. The tests cover
 * normalizing readings that mean "none", counting only real changes, keeping the history to its
 * last ten entries, the threshold flag, and restoring one key's state and history from a
 * ConfigSnapshot.
 */
package app.rpc.codec;

import static org.junit.Assert.*;

import org.junit.Test;

public class StateTrackerTest {
	private static class Tracker extends StateTracker {
		String source;
		Tracker(String key) {
			super(key);
		}
		@Override
		public String getSource() {
			return source;
		}
		/**
		 * Returns what update reports: true when the reading changed the tracked value.
		 */
		boolean see(String value) {
			source = value;
			return update();
		}
	}

	@Test
	public void normalizeDropsNoReadings() {
		Tracker t = new Tracker("k");
		// null, empty, blank, "0" and "unknown" in any case, with padding, all normalize to null;
		// the value itself is passed as the failure message.
		for (String none : new String[] {null, "", "  ", "0", " UnKnown "}) {
			assertNull(none, t.normalize(none));
		}
		assertEquals("a", t.normalize(" a "));
	}

	@Test
	public void countRisesOnlyOnRealChange() {
		Tracker t = new Tracker("k");
		// A first reading that means "none" creates no state at all.
		assertFalse(t.see("unknown"));
		assertNull(t.getState());
		assertTrue(t.see("a"));
		// " a " trims to the current value and "0" is ignored, so neither counts as a change and
		// the value stays "a".
		assertFalse(t.see(" a "));
		assertFalse(t.see("0"));
		assertEquals("a", t.getState().getValue());
		assertEquals(1, t.getState().getCount());
		assertTrue(t.see("b"));
		assertEquals(2, t.getState().getCount());
		// Index 1 holds the a-to-b change, because the first change to "a" is recorded as well.
		HistoryEntry last = (HistoryEntry) t.getHistory().get(1);
		assertEquals("a", last.getOldValue());
		assertEquals("b", last.getNewValue());
	}

	@Test
	public void historyKeptToTenAndThreshold() {
		Tracker t = new Tracker("k");
		// Twenty distinct values leave the tracker still below the threshold; the 21st crosses it.
		for (int i = 1; i <= 20; ++i) {
			t.see("v" + i);
		}
		assertTrue(t.isBelowThreshold());
		t.see("v21");
		assertFalse(t.isBelowThreshold());
		// Only the last ten changes remain, v12 through v21.
		assertEquals(10, t.getHistory().size());
		assertEquals("v12", ((HistoryEntry) t.getHistory().get(0)).getNewValue());
		assertEquals("v21", ((HistoryEntry) t.getHistory().get(9)).getNewValue());
	}

	@Test
	public void restoreTakesOnlyItsKey() {
		SyncState saved = new SyncState();
		saved.setValue("x");
		saved.setCount(5);
		ConfigSnapshot snapshot = new ConfigSnapshot();
		snapshot.getStates().put("k", saved);
		// Two history entries carry key "k" and one carries "other"; restore keeps the two for
		// "k".
		for (String key : new String[] {"k", "other", "k"}) {
			HistoryEntry en = new HistoryEntry();
			en.setKey(key);
			snapshot.getHistory().add(en);
		}
		Tracker t = new Tracker("k");
		t.restore(snapshot);
		assertSame(saved, t.getState());
		assertEquals(2, t.getHistory().size());
		// "x" equals the restored value, so only "y" counts, raising the restored count from 5 to
		// 6.
		assertFalse(t.see("x"));
		assertTrue(t.see("y"));
		assertEquals(6, t.getState().getCount());

		// With no saved state for its key, a tracker stays empty after restore.
		Tracker absent = new Tracker("none");
		absent.restore(snapshot);
		assertNull(absent.getState());
		assertTrue(absent.getHistory().isEmpty());
	}
}
