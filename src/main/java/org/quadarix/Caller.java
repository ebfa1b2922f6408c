package org.quadarix;

import java.util.ArrayList;
import java.util.List;

import org.quadarix.handler.FTHandler;
import org.quadarix.handler.Noop;
import org.quadarix.in.BasicMatcher;
import org.quadarix.in.CachingMatcher;
import org.quadarix.in.Matcher;

public class Caller
{
	private static final FTHandler sNoop = new Noop();
	
	/**
	 * Any class name under org.quadarix.* matches, so frames inside this library are skipped when
	 * looking for the caller.
	 */
	private static final Matcher sIgnoreMatcher;
	static
	{
		BasicMatcher bm = new BasicMatcher();
		bm.add(new String[]{"org.quadarix.*"}, sNoop);
		sIgnoreMatcher = new CachingMatcher(bm);
	}
		
	private String iClassName;
	private String iMethodName;
	private int iLineNumber;
	private List iStackTrace;
	
	private int iPrintTraceDepth;

	public Caller(int pPrintTraceDepth)
	{
		iPrintTraceDepth = pPrintTraceDepth;
		Throwable t = new Throwable();
		StackTraceElement[] st = t.getStackTrace();
		// iterate through stack trace until we reach the
		// first class we are interested by..
		// we are only interested by classes !org.quadarix.* 
		int stI=0;
		for(;stI<st.length;stI++)
		{
			String cn = st[stI].getClassName();
			// A non-null result means the frame belongs to org.quadarix and is skipped.
			Object ignore = sIgnoreMatcher.find(new String[]{cn});
			if(null==ignore)
			{
				// this is a caller we are interested by...
				iClassName = cn;
				iMethodName = st[stI].getMethodName();
				iLineNumber = st[stI].getLineNumber();
				break;
			}
		}
		
		// If every frame is in org.quadarix, stI equals st.length here, the list stays empty and class
		// and method stay null with line 0.
		iStackTrace = new ArrayList();
		for(;stI<st.length;stI++)
		{
			iStackTrace.add(st[stI]);
		}
	}
	
	public String getClassName()
	{
		return iClassName;
	}
	
	public String getMethodName()
	{
		return iMethodName;
	}
	
	public int getLineNumber()
	{
		return iLineNumber;
	}
	
	public List getStackTrace()
	{
		return iStackTrace;
	}
	
	public String toString()
	{
		StringBuffer trace = new StringBuffer();

		if(0<iPrintTraceDepth)
		{
			trace.append(";trace=[");
			List st = this.getStackTrace();
			// Index 0 is the caller frame already printed in front, so printing starts at 1; depth
			// 2 prints st[1] and st[2] when present.
			for(int stI=1;(stI<(iPrintTraceDepth+1))&&stI<st.size();stI++)
			{
				trace.append(1==stI?"":",");
				trace.append(st.get(stI));
			}
			trace.append("]");			
		}

		return(
			iClassName+"."+iMethodName+"#line:"+iLineNumber+
			trace
		);
	}
}
