package org.quadarix.handler;

import org.quadarix.Caller;

public abstract class FTHandlerSupport implements FTHandler
{	
	/**
	 * Exception is tested before the Object form. Results of handleImpl are discarded and null is
	 * always returned, so subclasses affect the outcome only by throwing.
	 */
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		Object allow = null;
		if(null==pCheck)
		{
			this.handleImpl(pCode, pCaller);
		}
		else if(pCheck instanceof Exception)
		{
			this.handleImpl(pCode, (Exception)pCheck, pCaller);
		}
		else
		{
			this.handleImpl(pCode, pCheck, pCaller);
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
