/*
 * Base for handlers whose result is a message string; null means nothing to report, as
 * PrintHandler reads it.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public abstract class MsgHandler implements FTHandler
{	
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		return this.handleImpl(pCode, pCheck, pCaller);
	}
	
	protected abstract String handleImpl(String pCode, Object pCheck, Caller pCaller); 
}
