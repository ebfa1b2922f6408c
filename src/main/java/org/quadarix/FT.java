/*
 * Provides named assertion checkers that pass each failed check to a handler chosen by a pattern
 * matcher. get looks up or lazily creates an FT in a shared static map, and set can place any
 * instance under a name. init registers handlers keyed by three patterns: check code, class name
 * of the checked object, and caller as Class.method. The convenience methods call allow only when
 * a check fails, and allow finds the caller, runs the matched handler and turns its result into a
 * boolean.
 */
package org.quadarix;

import java.util.HashMap;

import org.quadarix.handler.AlwaysThrow;
import org.quadarix.handler.FTHandler;
import org.quadarix.handler.NullCheckMsg;
import org.quadarix.handler.PrintHandler;
import org.quadarix.handler.ThrowException;
import org.quadarix.handler.ThrowMessage;
import org.quadarix.handler.ThrowNull;
import org.quadarix.in.BasicMatcher;
import org.quadarix.in.CachingMatcher;
import org.quadarix.in.Matcher;

public class FT
{
	public static final String DEFAULT   = "default";
	public static final String CODE_notnull  = "notnull";
	public static final String CODE_nullarg  = "nullarg";
	public static final String CODE_nullcheck  = "nullcheck";
	public static final String CODE_istrue  = "istrue";
	public static final String CODE_isfalse = "isfalse";
	public static final String CODE_pre     = "pre";
	public static final String CODE_post    = "post";
	public static final String CODE_exception = "exception";
	public static final String CODE_fail      = "fail";
	
	/**
	 * Shared by all threads; get and set lock on this map, so lookup and creation happen as one
	 * step.
	 */
	private static final HashMap sInstanceMap = new HashMap();
		
	private String  iName;
	private Matcher iMatcher;
	/**
	 * Passed to each Caller built in allow, whose toString lists up to this many frames after the
	 * caller; 0 or less omits the trace.
	 */
	private int     iPrintTraceDepth = 1;
	
	public static FT get()
	{
		return get(FT.DEFAULT);
	}
	
	public static FT get(String pName)
	{
		FT ft  = null;
		
		synchronized(FT.sInstanceMap)
		{
			ft = (FT) FT.sInstanceMap.get(pName);
			if(null==ft)
			{
				ft = new FT(pName);
				FT.sInstanceMap.put(pName, ft);
			}
		}
		
		return ft;
	}
	
	public void setPrintTraceDepth(int pPrintTraceDepth)
	{
		iPrintTraceDepth = pPrintTraceDepth;
	}
	
	public int getPrintTraceDepth()
	{
		return iPrintTraceDepth;
	}

	public static void set(String pName, FT pFT)
	{
		synchronized(FT.sInstanceMap)
		{
			FT.sInstanceMap.put(pName, pFT);
		}
	}
	
	//=== instance level ====================================================
	
	protected FT(String pName)
	{
		init(pName);
	}
	
	protected void init(String pName)
	{
		iName = String.valueOf(pName);
		BasicMatcher bm = new BasicMatcher();
		iMatcher = new CachingMatcher(bm);
		// Catch-all pattern; its PrintHandler prints code, caller and check, then returns that
		// text.
		add(new String[]{"*","*","*"},   new PrintHandler());
		// notnull - code
		// * - class
		// * - method
		add(new String[]{CODE_notnull, "*","*"},  new ThrowNull("null object at "));
		add(new String[]{CODE_nullarg, "*","*"},  new ThrowNull("null argument at "));
		add(new String[]{CODE_nullcheck, "*","*"},  new PrintHandler(new NullCheckMsg()));
		add(new String[]{CODE_istrue,  "*","*"},  new AlwaysThrow("condition false at "));
		add(new String[]{CODE_isfalse, "*","*"},  new AlwaysThrow("condition true at "));
		add(new String[]{CODE_pre,   "*","*"},  new AlwaysThrow("precondition failed at "));
		add(new String[]{CODE_post,  "*","*"},  new AlwaysThrow("postcondition failed at "));
		add(new String[]{CODE_exception, "*","*"}, new ThrowException());
		add(new String[]{CODE_fail,      "*","*"},new ThrowMessage());
	}
	
	public String getName()
	{
		return iName;
	}
	
	// === convenience =======================================================
	
	public boolean notnull(Object pCheck)
	{
		// A non-null argument passes without consulting the matcher; only null reaches allow,
		// where the registered ThrowNull throws.
		boolean allow = true;
		if(null==pCheck)
		{
			allow = allow(CODE_notnull, pCheck);
		}
		return allow;
	}
	
	public boolean nullarg(Object pCheck)
	{
		boolean allow = true;
		if(null==pCheck)
		{
			allow = allow(CODE_nullarg, pCheck);
		}
		return allow;
	}

	public boolean nullcheck(Object pCheck)
	{
		boolean allow = true;
		// Example: nullcheck(null), if the nullcheck pattern is found, runs a PrintHandler over
		// NullCheckMsg that prints "FT:object was null in ..." and returns it, so this method
		// returns false instead of throwing.
		if(null==pCheck)
		{
			allow = allow(CODE_nullcheck, pCheck);
		}
		return allow;
	}

	public void istrue(boolean pCondition)
	{
		if(!pCondition)
		{
			// The result of allow is dropped; a failed condition shows only through the handler's
			// side effect, such as AlwaysThrow's exception.
			allow(CODE_istrue);
		}
	}

	public void isfalse(boolean pCondition)
	{
		if(pCondition)
		{
			allow(CODE_isfalse);
		}
	}
	
	public void pre(boolean pPreCondition)
	{
		if(!pPreCondition)
		{
			allow(CODE_pre);
		}
	}

	public void post(boolean pPostCondition)
	{
		if(!pPostCondition)
		{
			allow(CODE_post);
		}
	}
	
	public void exception(Exception pException)
	{
		// Runs whatever the argument; ThrowException rethrows it wrapped, but returns null for a
		// null argument, so allow passes.
		allow(CODE_exception, pException);
	}
	
	public void fail(String pMessage)
	{
		allow(CODE_fail, pMessage);
	}
	
	public boolean allow(String pCode)
	{
		return allow(pCode, null);
	}
	
	public boolean allow(String pCode, Object pCheck)
	{
		boolean allow =  true;
		String checkname = "";
		if(null!=pCheck)
		{
			checkname = pCheck.getClass().getName();
		}
		
		// find handler matching code, check class and caller
		Caller caller = new Caller(iPrintTraceDepth);
		Object hobj = this.iMatcher.find(
			new String[]{pCode, checkname, caller.getClassName()+"."+caller.getMethodName()}
		);
		if(null!=hobj)
		{
			FTHandler fth = (FTHandler) hobj;
			Object result = fth.handle(pCode, pCheck, caller);
			// Boolean results are taken as is,
			// any other non-null result disallows
			if(null!=result)
			{
				// Example: Noop or ThrowNull return Boolean.TRUE and allow; PrintHandler returns
				// its printed string and so disallows.
				if(result == Boolean.TRUE)
				{
					allow = true;
				}
				else if(result == Boolean.FALSE)
				{
					allow = false;
				}
				else
				{
					allow = false;
				}
			}
			else
			{
				// we have a match but no result
				// ...so we are fine
				allow = true;
			}
		}
		
		return allow;		
	}
	
	public void add(String[] pMatch, FTHandler pHandler)
	{
		iMatcher.add(pMatch, pHandler);
	}
}
