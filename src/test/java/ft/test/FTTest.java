/*
 * Tests of the FT facade: one instance per name, checks that throw with messages naming the caller
 * as class.method#line:N, routing of allow to handlers by code, check class and caller, how
 * handler results become booleans, and the file handlers. FT.get returns the same instance for a
 * name for the life of the JVM. For that reason each test that adds rules or changes settings uses
 * a name no other test uses. The default instance is only used for checks that add no rules.
 */
package ft.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;

import org.junit.Test;
import org.quadarix.Caller;
import org.quadarix.FT;
import org.quadarix.handler.AlwaysThrow;
import org.quadarix.handler.FTHandler;
import org.quadarix.handler.FTHandlerSupport;
import org.quadarix.handler.FileCanReadMsg;
import org.quadarix.handler.FileExistsMsg;
import org.quadarix.handler.Noop;
import org.quadarix.handler.NullCheckMsg;
import org.quadarix.handler.PrintHandler;

public class FTTest
{
	/**
	 * Caller names in the messages begin with this class name and a dot.
	 */
	private static final String sHere = FTTest.class.getName()+".";

	/**
	 * Gets a new instance while System.out is pOut, so its print handlers write there.
	 */
	private static FT getPrinting(String pName, ByteArrayOutputStream pOut)
	{
		PrintStream out = System.out;
		System.setOut(new PrintStream(pOut, true));
		// The instance picks up System.out when it is first made. The swap must therefore wrap
		// this call, and pName must not have been got before.
		FT ft = FT.get(pName);
		System.setOut(out);
		return ft;
	}

	@Test
	public void getGivesOneInstancePerNameUntilSet()
	{
		assertSame(FT.get(), FT.get(FT.DEFAULT));
		assertSame(FT.get("one"), FT.get("one"));
		assertNotSame(FT.get("one"), FT.get("two"));
		FT mine = new FT("replaced")
		{
		};
		// After set, get returns the given instance for that name instead of one it made itself.
		FT.set("replaced", mine);
		assertSame(mine, FT.get("replaced"));
	}

	@Test
	public void notnullAndNullargThrowForNull()
	{
		FT ft = FT.get();
		try
		{
			ft.notnull(null);
			fail();
		}
		catch(RuntimeException e)
		{
			// Only the prefix is checked, because the line number after "#line:" moves when this
			// file is edited.
			assertTrue(e.getMessage(), e.getMessage().startsWith("FT:null object at "+sHere+"notnullAndNullargThrowForNull#line:"));
		}
		try
		{
			ft.nullarg(null);
			fail();
		}
		catch(RuntimeException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("FT:null argument at "+sHere));
		}
		// Checks that pass return true rather than nothing.
		assertTrue(ft.notnull("x"));
		assertTrue(ft.nullarg("x"));
	}

	@Test
	public void nullcheckPrintsAndDisallows()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FT ft = getPrinting("nullcheck", out);
		assertFalse(ft.nullcheck(null));
		// nullcheck does not throw: it prints the caller to the captured stream and returns false.
		assertTrue(out.toString(), out.toString().startsWith("FT:object was null in "+sHere+"nullcheckPrintsAndDisallows#line:"));
		out.reset();
		assertTrue(ft.nullcheck("x"));
		assertEquals("", out.toString());
	}

	@Test
	public void conditionsThrowWhenTheyFail()
	{
		FT ft = FT.get();
		// The prefixes follow the order of the switch cases below, so both must change together.
		String[] expected = {"FT:condition false at ", "FT:condition true at ", "FT:precondition failed at ", "FT:postcondition failed at "};
		for(int cI=0;cI<expected.length;cI++)
		{
			try
			{
				switch(cI)
				{
					case 0 : ft.istrue(false); break;
					case 1 : ft.isfalse(true); break;
					case 2 : ft.pre(false); break;
					default : ft.post(false); break;
				}
				fail(expected[cI]);
			}
			catch(RuntimeException e)
			{
				assertTrue(e.getMessage(), e.getMessage().startsWith(expected[cI]+sHere));
			}
		}
		ft.istrue(true);
		ft.isfalse(false);
		ft.pre(true);
		ft.post(true);
	}

	@Test
	public void exceptionRethrowsAndFailThrows()
	{
		FT ft = FT.get();
		IOException io = new IOException("disk");
		try
		{
			ft.exception(io);
			fail();
		}
		catch(RuntimeException e)
		{
			// The checked exception is wrapped in a RuntimeException with the same message and the
			// same cause.
			assertEquals("disk", e.getMessage());
			assertSame(io, e.getCause());
		}
		// A null exception is ignored and nothing is thrown.
		ft.exception(null);
		try
		{
			ft.fail("boom");
			fail();
		}
		catch(RuntimeException e)
		{
			// fail adds only "FT:" to the text and gives no caller.
			assertEquals("FT:boom", e.getMessage());
		}
	}

	@Test
	public void allowWithUnknownCodePrintsAndDisallows()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FT ft = getPrinting("unknown", out);
		// No rule has this code, so allow prints a line to the captured stream and returns false.
		assertFalse(ft.allow("nosuchcode"));
		String printed = out.toString().trim();
		assertTrue(printed, printed.startsWith("FT:code=nosuchcode,caller="+sHere+"allowWithUnknownCodePrintsAndDisallows#line:"));
		// allow was called without a check, so the check is printed as null.
		assertTrue(printed, printed.endsWith(",check=null"));
	}

	@Test
	public void addRoutesMostSpecificFirst()
	{
		FT ft = FT.get("route");
		// The fields of a rule are the code, the class name of the check and the caller.
		ft.add(new String[]{"route", "*", "*"}, new AlwaysThrow("any"));
		ft.add(new String[]{"route", "*", "other.*"}, new AlwaysThrow("other"));
		ft.add(new String[]{"route", "java.lang.String", "*"}, new AlwaysThrow("class"));
		ft.add(new String[]{"route", "java.lang.Integer", "ft.*"}, new AlwaysThrow("glob"));
		ft.add(new String[]{"route", "java.lang.Long", sHere+"addRoutesMostSpecificFirst"}, new AlwaysThrow("exact"));
		Object[] checks = {"s", new Integer(1), new Long(1), new Double(1)};
		// Trace: String only fits the "class" and "any" rules and takes "class". Integer fits
		// "glob" because the caller starts with "ft.". Long fits the exact caller. Double only
		// fits "any". The "other.*" rule never matches, because the caller starts with "ft.".
		String[] expected = {"class", "glob", "exact", "any"};
		for(int cI=0;cI<checks.length;cI++)
		{
			try
			{
				ft.allow("route", checks[cI]);
				fail(expected[cI]);
			}
			catch(RuntimeException e)
			{
				assertTrue(e.getMessage(), e.getMessage().startsWith("FT:"+expected[cI]+sHere));
			}
		}
	}

	@Test
	public void allowMapsHandlerResults()
	{
		FT ft = FT.get("results");
		ft.add(new String[]{"null", "*", "*"}, new PrintHandler(new NullCheckMsg()));
		ft.add(new String[]{"true", "*", "*"}, new Noop());
		ft.add(new String[]{"false", "*", "*"}, new FTHandler()
		{
			public Object handle(String pCode, Object pCheck, Caller pCaller)
			{
				return Boolean.FALSE;
			}
		});
		ft.add(new String[]{"message", "*", "*"}, new PrintHandler(new StringWriter()));
		// A non-null check passes the NullCheckMsg handler. Noop allows. A handler that returns
		// Boolean.FALSE disallows, and so does a PrintHandler built with only a writer.
		assertTrue(ft.allow("null", "x"));
		assertTrue(ft.allow("true"));
		assertFalse(ft.allow("false"));
		assertFalse(ft.allow("message"));
	}

	@Test
	public void ruleAddedAfterACheckIsUsed()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FT ft = getPrinting("late", out);
		// Nothing from this first failed lookup blocks the rule added next.
		assertFalse(ft.allow("custom"));
		ft.add(new String[]{"custom", "*", "*"}, new Noop());
		assertTrue(ft.allow("custom"));
	}

	@Test
	public void handlerSupportResultsReachAllow()
	{
		FT ft = FT.get("support");
		// The handler picks an overload by the kind of check. A call with no check returns a
		// String, which allow treats as false. Any other object gives TRUE, and an Exception gives
		// FALSE.
		ft.add(new String[]{"io", "*", "*"}, new FTHandlerSupport()
		{
			protected Object handleImpl(String pCode, Caller pCaller)
			{
				return "no check";
			}

			protected Object handleImpl(String pCode, Object pCheck, Caller pCaller)
			{
				return Boolean.TRUE;
			}

			protected Object handleImpl(String pCode, Exception pCheck, Caller pCaller)
			{
				return Boolean.FALSE;
			}
		});
		assertFalse(ft.allow("io"));
		assertTrue(ft.allow("io", "x"));
		assertFalse(ft.allow("io", new IOException("disk")));
	}

	@Test
	public void fileHandlersReportMissingPaths() throws IOException
	{
		FT ft = FT.get("files");
		StringWriter out = new StringWriter();
		ft.add(new String[]{"exists", "*", "*"}, new PrintHandler(out, new FileExistsMsg()));
		ft.add(new String[]{"read", "*", "*"}, new PrintHandler(out, new FileCanReadMsg()));
		File file = File.createTempFile("exists", ".txt");
		file.deleteOnExit();
		// The temp file exists and can be read. Adding a suffix gives a path that does not exist.
		String missing = file.getPath()+".missing";
		assertTrue(ft.allow("exists", file.getPath()));
		assertTrue(ft.allow("read", file.getPath()));
		// Paths that pass print nothing.
		assertEquals("", out.toString());
		assertFalse(ft.allow("exists", missing));
		assertFalse(ft.allow("read", missing));
		assertTrue(out.toString(), out.toString().contains("does not exist for "+sHere));
		assertTrue(out.toString(), out.toString().contains("is not readable for "+sHere));
	}

	@Test
	public void printTraceDepthSetsTheFramesPrinted()
	{
		FT ft = FT.get("trace");
		// At depth 0 the message has no trace part.
		ft.setPrintTraceDepth(0);
		try
		{
			ft.istrue(false);
			fail();
		}
		catch(RuntimeException e)
		{
			assertFalse(e.getMessage(), e.getMessage().contains(";trace="));
		}
		ft.setPrintTraceDepth(2);
		// The stack is taken in this method, so st[1] and st[2] are the frames above it. With
		// depth 2, the trace holds only those two frames, past the caller's own frame, so the line
		// where istrue is called does not matter.
		StackTraceElement[] st = new Throwable().getStackTrace();
		try
		{
			ft.istrue(false);
			fail();
		}
		catch(RuntimeException e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith(";trace=["+st[1]+","+st[2]+"]"));
		}
	}
}
