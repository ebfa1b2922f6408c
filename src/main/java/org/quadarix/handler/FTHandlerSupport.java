package org.quadarix.handler;

import org.quadarix.Caller;

public abstract class FTHandlerSupport implements FTHandler
{	
	/**
	 * Exception is tested before the Object form. The result of the handleImpl that is called is
	 * returned, so FT.allow maps it as any handler's result.
	 */
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		Object allow = null;
		if(null==pCheck)
		{
			allow = this.handleImpl(pCode, pCaller);
		}
		else if(pCheck instanceof Exception)
		{
			allow = this.handleImpl(pCode, (Exception)pCheck, pCaller);
		}
		else
		{
			allow = this.handleImpl(pCode, pCheck, pCaller);
		}
		return allow;
	}
	
	protected Object handleImpl(String pCode, Caller pCaller)
	{
		return null;
	}
	
	protected Object handleImpl(String pCode, Object pCheck, Caller pCaller)
	{
		return null;
	}

	protected Object handleImpl(String pCode, Exception pCheck, Caller pCaller)
	{
		return null;
	}
	
}
