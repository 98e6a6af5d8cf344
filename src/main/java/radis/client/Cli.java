/*
 * Turns a command word and its positional arguments into calls on a RadisSVNAdapter, printing
 * usage when the word is unknown or too few arguments follow it. Every command except put builds a
 * RadisGroup from the three arguments after the command word; set and unset first look up a
 * history entry by id and then change one of its two flags. Errors thrown by put and get are
 * logged as warnings, and the process then exits with status 0.
 */
package radis.client;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Cli
{
	protected static final Log logger = LogFactory.getLog(Cli.class);
	
	public static void main(String[] args)
	{
		// With no arguments, usage is printed and the process exits before any adapter is created.
		if(args.length < 1)
		{
			printUsage(System.out);
			System.exit(0);
		}
		
		RadisSVNAdapter radisClient = new RadisSVNAdapter();
		// Each branch checks its own minimum argument count. With too few, for example "put dir g
		// a" with four arguments, no branch matches and usage is printed at the end.
		if(args[0].equals("put") && args.length >= 5)
		{
			// Put takes the directory first, so the group comes from args[2..4] rather than
			// args[1..3].
			RadisGroup group = new RadisGroup(args[2], args[3], args[4]);
			try
			{
				radisClient.putDirectory(group, new File(args[1]));
			}
			catch (Exception e)
			{
				logger.warn("Cli.main", e);
			}
		}
		else if(args[0].equals("get") && args.length >= 6)
		{
			RadisGroup group = new RadisGroup(args[1], args[2], args[3]);
			try
			{
				radisClient.getDirectory(group, args[4], new File(args[5]));
			}
			catch (Exception e) 
			{
				logger.warn("Cli.main", e);
			}
		}
		else if(args[0].equals("set") && args.length >= 6)
		{
			RadisGroup group = new RadisGroup(args[1], args[2], args[3]);
			// args[5] is the history id and args[4] picks which flag is changed; any word other
			// than deploy or test only logs a warning.
			RadisGroupHistory history = radisClient.getRadisGroupHistory(group, args[5]);
			
			if(args[4].equals("deploy"))
			{
				radisClient.setDeployed(group, history, true);
			}
			else if(args[4].equals("test"))
			{
				radisClient.setTested(group, history, true);
			}
			else
			{
				logger.warn("Cli.main must set deploy / test");
			}
		}
		else if(args[0].equals("unset") && args.length >= 6)
		{
			RadisGroup group = new RadisGroup(args[1], args[2], args[3]);
			RadisGroupHistory history = radisClient.getRadisGroupHistory(group, args[5]);
			
			if(args[4].equals("deploy"))
			{
				radisClient.setDeployed(group, history, false);
			}
			else if(args[4].equals("test"))
			{
				radisClient.setTested(group, history, false);
			}
			else
			{
				logger.warn("Cli.main must set deploy / test");
			}
		}
		else if(args[0].equals("list_group"))
		{
			List<RadisGroup> groups = radisClient.listAllRadisGroup();
			// A null list prints nothing, the same as an empty one.
			if(null != groups)
			{
				for(RadisGroup group : groups)
					System.out.println(group.toString());
			}
		}
		else if(args[0].equals("list_history") && args.length >= 4)
		{
			RadisGroup group = new RadisGroup(args[1], args[2], args[3]);
			List<RadisGroupHistory> historys = radisClient.listHistory(group);
			if(null != historys)
			{
				for(RadisGroupHistory history : historys)
					System.out.println(history.toString());
			}
			
		}
		else
		{
			printUsage(System.out);
		}
		
		// Reached after every handled command, so the exit status is 0 whether or not the
		// operation succeeded.
		System.exit(0);
	}
	
	private static void printUsage(PrintStream out)
	{
		out.println("Usage: ");
		out.println("  radis-client put <dir> <groupId> <artifactId> <version>.");
		out.println("  radis-client get <groupId> <artifactId> <version> <historyId> <dir>.");
		out.println("  radis-client set <groupId> <artifactId> <version> <deploy | test> <historyId>.");
		out.println("  radis-client unset <groupId> <artifactId> <version> <deploy | test> <historyId>.");
		out.println("  radis-client list_group");
		out.println("  radis-client list_history <groupId> <artifactId> <version>");
	}
}
