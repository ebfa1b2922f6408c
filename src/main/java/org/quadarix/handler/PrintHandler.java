/*
 * Writes a message for a failed check and returns it, so FT.allow disallows whenever something was
 * printed. With a MsgHandler, only that handler's non-null result is printed; without one, a line
 * with code, caller and check is always printed.
 */
package org.quadarix.handler;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

import org.quadarix.Caller;

public class PrintHandler implements FTHandler
{
	protected PrintWriter iOut;
	protected MsgHandler iMsgHandler;
		
	public PrintHandler()
	{
		this((MsgHandler)null);
	}
	
	public PrintHandler(Writer pOut)
	{
		this(pOut, null);
	}

	public PrintHandler(MsgHandler pMsgHandler)
	{
		this(new OutputStreamWriter(System.out), pMsgHandler);
	}
	
	public PrintHandler(Writer pOut, MsgHandler pMsgHandler)
	{
		// Autoflush makes each println reach the writer at once.
		iOut = new PrintWriter(pOut, true);
		iMsgHandler = pMsgHandler;
	}
	
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		String msg = null;
		
		if(null!=iMsgHandler)
		{
			Object result = iMsgHandler.handle(pCode, pCheck, pCaller);
			if(null!=result)
			{
				msg = String.valueOf(result);
			}
		}
		else
		{
			msg = FTHandler.FT_PREFIX+"code="+pCode+",caller="+pCaller+",check="+pCheck;
		}
		
		if(null!=msg)
		{
			iOut.println(msg);
		}
		
		return msg;
	}
}
