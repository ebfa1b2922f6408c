import org.quadarix.FT;
import org.quadarix.handler.FileExistsMsg;
import org.quadarix.handler.PrintHandler;

/**
 * Checks that each path given exists: a missing one is reported and not allowed. With no path,
 * istrue throws "FT:condition false at Example.main#line:N".
 */
public class Example
{
	public static void main(String[] pArgs)
	{
		FT ft = FT.get();
		ft.add(new String[]{"exists", "*", "*"}, new PrintHandler(new FileExistsMsg()));
		for(int aI=0;aI<pArgs.length;aI++)
		{
			boolean allowed = ft.allow("exists", pArgs[aI]);
			System.out.println(pArgs[aI]+" allowed="+allowed);
		}
		// Runs after the loop, so every path is printed before an empty argument list throws.
		ft.istrue(pArgs.length > 0);
	}
}
