/*
 * Tests SessionManager options, listener order, vetoing and the hand-over to a new current
 * manager. Recorder listeners write to a shared log so the order of notifications across listeners
 * can be asserted. The last test changes the global SessionManager.current and puts the previous
 * manager back at the end.
 */
package com.valrono.javax.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.valrono.javax.util.VetoException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SessionManagerTest {
	/**
	 * Logs each notification under its own name into a shared list; when vetoes is set it refuses
	 * shutdown.
	 */
	private static class Recorder extends SessionEventAdaptor {
		final String name;
		final List<String> log;
		final boolean vetoes;

		Recorder(String name, List<String> log, boolean vetoes) {
			this.name = name;
			this.log = log;
			this.vetoes = vetoes;
		}

		public void sessionStarted(SessionEvent event) {
			log.add(name + " started");
		}

		public void confirmSessionShutdown(SessionEvent event) throws VetoException {
			log.add(name + " confirm");
			if (vetoes)
				event.veto();
		}
	}

	@Test
	public void optionsTellAStoredNullFromAnAbsentName() {
		final SessionManager manager = new SessionManager();
		// A name registered with null still counts as present, so the default is not used for it.
		manager.registerOption("set", null);

		assertNull(manager.getOption("set", "default"));
		assertEquals("default", manager.getOption("absent", "default"));
		manager.removeOption("set");
		assertEquals("default", manager.getOption("set", "default"));
	}

	@Test
	public void aVetoStopsTheShutdownAndTheListenersAfterIt() {
		final SessionManager manager = new SessionManager();
		final List<String> log = new ArrayList<String>();
		manager.addSessionListener(new Recorder("a", log, false));
		manager.addSessionListener(new Recorder("b", log, true));
		// Added last but placed ahead of a and b.
		manager.addFirstSessionListener(new Recorder("first", log, false));

		manager.fireSessionStarted();
		manager.shutdown();

		// Start events run first to last; confirmations run last to first and stop at the veto.
		assertEquals("[first started, a started, b started, b confirm]", log.toString());
	}

	@Test
	public void onlyShutdownConfirmationsCanBeVetoed() throws Exception {
		try {
			// Only a shutdown confirmation event may be vetoed; an ABOUT_TO_SHUTDOWN event refuses
			// it.
			new SessionEvent(SessionEvent.ABOUT_TO_SHUTDOWN, this).veto();
			fail();
		}
		catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void aNewCurrentManagerTakesOverListenersAndOptions() {
		// The global manager is kept and restored at the end so other tests still see it.
		final SessionManager previous = SessionManager.current;
		final List<String> log = new ArrayList<String>();
		previous.addSessionListener(new Recorder("kept", log, false));
		previous.registerOption("name", "value");

		final SessionManager manager = new SessionManager();
		// Taking over moves the previous manager's listeners and options, leaving the previous
		// manager with no listeners.
		manager.becomeCurrent();
		manager.fireSessionStarted();

		assertSame(manager, SessionManager.current);
		assertEquals("value", manager.getOption("name"));
		assertEquals("[kept started]", log.toString());
		assertEquals(0, previous.getSessionListeners().length);
		SessionManager.current = previous;
	}
}
