/*
 * Tests the reflective actions (instance method, static method, constructor), their argument
 * checks, the exception handlers that decide what a failing evaluation returns, and the block
 * classes that wrap an expression. Failures are provoked through twice, which throws when given
 * null. One test adds a vetoing listener to the shared SessionManager.current, so the terminating
 * handler's shutdown request is counted instead of going through.
 */
package com.valrono.javax.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrono.javax.util.VetoException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EvaluableActionTest {
	/**
	 * Public and static so StaticMethodAction can find it by name; the null check gives the tests
	 * a method that fails on demand.
	 */
	public static String twice(String text) {
		if (text == null)
			throw new IllegalStateException("no text");
		return text + text;
	}

	@Test
	public void actionsInvokeTheirMethodOrConstructor() {
		final List<Object> list = new ArrayList<Object>();
		final InstanceMethodAction add = InstanceMethodAction.create(list, "add", new Class<?>[] {Object.class});
		// The result of List.add comes back boxed as Boolean.TRUE.
		assertEquals(Boolean.TRUE, add.evaluate("x"));
		assertEquals("[x]", list.toString());
		// A primitive int result comes back boxed, here Integer 1.
		assertEquals(1, InstanceMethodAction.create(list, "size").evaluate());

		final StaticMethodAction twice = StaticMethodAction.create(getClass(), "twice", new Class<?>[] {String.class});
		assertEquals("abab", twice.evaluate("ab"));

		final ConstructorAction construct = ConstructorAction.create(StringBuilder.class, new Class<?>[] {String.class}, new Object[] {"s"});
		assertEquals("s", construct.evaluate().toString());
	}

	@Test
	public void wrongMethodsReceiversAndArgumentCountsAreRejected() throws Exception {
		// create gives null when no matching method or constructor exists, instead of throwing.
		assertNull(InstanceMethodAction.create(this, "noSuchMethod"));
		assertNull(ConstructorAction.create(StringBuilder.class, new Class<?>[] {Thread.class}));
		try {
			// A static method is refused by the instance-method action.
			InstanceMethodAction.create(this, getClass().getMethod("twice", String.class), null);
			fail("static method taken as an instance method");
		}
		catch (IllegalArgumentException expected) {
		}
		try {
			StaticMethodAction.findMethod(String.class, "length");
			fail("instance method taken as a static method");
		}
		catch (IllegalArgumentException expected) {
		}
		try {
			// The static action needs a Class as its receiver, so a String receiver is refused
			// with a message naming the receiver.
			new StaticMethodAction("not a class", getClass().getMethod("twice", String.class), null, AbstractEvaluableAction.DEFAULT_HANDLER);
			fail("instance receiver for a static method");
		}
		catch (IllegalArgumentException expected) {
			assertEquals("StaticMethodAction receiver not a class: not a class", expected.getMessage());
		}
		try {
			new InstanceMethodAction(String.class, String.class.getMethod("length"), null, AbstractEvaluableAction.DEFAULT_HANDLER);
			fail("class receiver for an instance method");
		}
		catch (IllegalArgumentException expected) {
			assertEquals("InstanceMethodAction receiver not an instance: class java.lang.String", expected.getMessage());
		}
		try {
			// The argument count is checked at creation: 2 arguments given for the one parameter
			// of twice.
			StaticMethodAction.create(getClass(), "twice", new Class<?>[] {String.class}, new Object[] {"a", "b"});
			fail("two arguments for one parameter");
		}
		catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().startsWith("Wrong number of arguments : given 2 , requires 1"));
		}
	}

	@Test
	public void handlersDecideWhatAFailedEvaluationGives() {
		final StaticMethodAction twice = StaticMethodAction.create(getClass(), "twice", new Class<?>[] {String.class});
		try {
			// The cast makes the null a single argument rather than a null argument array.
			twice.evaluate((Object) null);
			fail();
		}
		catch (RuntimeException expected) {
			// The propagating handler passes on the method's own exception as the cause.
			assertEquals("no text", expected.getCause().getMessage());
		}

		// The continuable handler swallows the failure and the evaluation gives null.
		twice.setExceptionHandler(AbstractEvaluableAction.CONTINUABLE_HANDLER);
		assertNull(twice.evaluate((Object) null));

		final int[] shutdownRequests = {0};
		// The listener counts the shutdown confirmation and vetoes it, so the terminating
		// handler's request is seen and refused; it stays registered on the shared current
		// manager.
		SessionManager.current.addSessionListener(new SessionEventAdaptor() {
			public void confirmSessionShutdown(SessionEvent event) throws VetoException {
				shutdownRequests[0]++;
				event.veto();
			}
		});
		twice.setExceptionHandler(AbstractEvaluableAction.TERMINATING_HANDLER);
		assertNull(twice.evaluate((Object) null));
		assertEquals(1, shutdownRequests[0]);

		// A handler whose canHandle answers false is not used, so the failure still propagates
		// with the method's exception as its cause.
		twice.setExceptionHandler(new ExceptionHandler() {
			public boolean canHandle(Throwable anException) {
				return false;
			}
			public Object handle(Throwable anException, Object context) {
				return "handled";
			}
		});
		try {
			twice.evaluate((Object) null);
			fail();
		}
		catch (RuntimeException expected) {
			assertTrue(expected.getCause() instanceof IllegalStateException);
		}
	}

	@Test
	public void blocksEvaluateTheirExpression() {
		final NoArgumentBlock answer = new NoArgumentBlock(this, "answer") {
			protected Object evaluateExpression() {
				return 42;
			}
		};
		assertEquals(42, answer.evaluate());

		final OneArgumentBlock length = new OneArgumentBlock(this, "length") {
			protected Object evaluateExpression(Object arg1) {
				return ((String) arg1).length();
			}
		};
		assertEquals(3, length.evaluate("abc"));
		// An Object array is taken as the argument list, so this is a single argument "ab" of
		// length 2.
		assertEquals(2, length.evaluate(new Object[] {"ab"}));

		// A wrong argument count goes to the handler like any other failure.
		answer.setExceptionHandler(AbstractEvaluableAction.CONTINUABLE_HANDLER);
		// The no-argument block given one argument fails, and the continuable handler turns that
		// into null.
		assertNull(answer.evaluate("unexpected"));
		length.setExceptionHandler(AbstractEvaluableAction.CONTINUABLE_HANDLER);
		assertNull(length.evaluate(new Object[] {"a", "b"}));
	}
}
