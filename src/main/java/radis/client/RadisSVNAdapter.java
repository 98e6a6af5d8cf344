/*
 * Stores each resource group as a directory tree in a Subversion repository whose root URL comes
 * from the radis.url system property. Each put replaces the group directory, so every upload is a
 * fresh add in its own revision. listHistory finds those revisions, getDirectory exports one by
 * its revision number, and tested/deployed marks live as revision properties on it.
 */
package radis.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tmatesoft.svn.core.*;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.*;

/**
 * 资源组仓库（radis.url）
 *
 */
public class RadisSVNAdapter
{
	protected static final Log logger = LogFactory.getLog(RadisSVNAdapter.class);
	
	private SVNClientManager manager = SVNClientManager.newInstance();
	
	private SVNURL url(String path) throws SVNException
	{
		// The property is read on every call, so radis.url must be set before any method runs;
		// false means the path is not yet URI-encoded.
		return SVNURL.parseURIEncoded(System.getProperty("radis.url")).appendPath(path, false);
	}
	
	private SVNRepository open() throws SVNException
	{
		return manager.createRepository(url(""), true);
	}
	
	public void putDirectory(RadisGroup group, File dir) throws SVNException
	{
		SVNURL target = url(group.getPath());
		// The path is checked at HEAD (-1). Deleting it first, as its own commit, makes the
		// following import record the path as added, which listHistory relies on.
		if(open().checkPath(group.getPath(), -1) != SVNNodeKind.NONE)
			manager.getCommitClient().doDelete(new SVNURL[] { target }, "radis put");
		manager.getCommitClient().doImport(dir, target, "radis put", null, false, false, SVNDepth.INFINITY);
	}
	
	public void getDirectory(RadisGroup group, String historyId, File dir) throws SVNException
	{
		// historyId is a revision number as text and serves as both peg and operative revision; a
		// non-numeric id throws NumberFormatException.
		SVNRevision revision = SVNRevision.create(Long.parseLong(historyId));
		manager.getUpdateClient().doExport(url(group.getPath()), dir, revision, revision, null, true, SVNDepth.INFINITY);
	}
	
	private RadisGroupHistory history(String historyId, SVNProperties properties)
	{
		// Only the presence of each property counts, not its value, which is why setMark deletes
		// the property to clear a mark.
		return new RadisGroupHistory(historyId, properties.containsName("radis:tested"), properties.containsName("radis:deployed"));
	}
	
	public RadisGroupHistory getRadisGroupHistory(RadisGroup group, String historyId)
	{
		try
		{
			return history(historyId, open().getRevisionProperties(Long.parseLong(historyId), null));
		}
		catch (Exception e)
		{
			logger.warn("RadisSVNAdapter.getRadisGroupHistory", e);
			return null;
		}
	}
	
	private void setMark(RadisGroupHistory history, String name, boolean value)
	{
		try
		{
			// Passing null removes the revision property; any failure is only logged, so callers
			// get no signal.
			open().setRevisionPropertyValue(Long.parseLong(history.getHistoryId()), name, value ? SVNPropertyValue.create("true") : null);
		}
		catch (Exception e)
		{
			logger.warn("RadisSVNAdapter.setMark", e);
		}
	}
	
	public void setTested(RadisGroup group, RadisGroupHistory history, boolean isTested)
	{
		setMark(history, "radis:tested", isTested);
	}
	
	public void setDeployed(RadisGroup group, RadisGroupHistory history, boolean isDeployed)
	{
		setMark(history, "radis:deployed", isDeployed);
	}
	
	private List<String> names(SVNRepository repository, String path) throws SVNException
	{
		List<String> names = new ArrayList<String>();
		repository.getDir(path, -1, null, entry -> names.add(entry.getName()));
		return names;
	}
	
	public List<RadisGroup> listAllRadisGroup()
	{
		try
		{
			SVNRepository repository = open();
			List<RadisGroup> groups = new ArrayList<RadisGroup>();
			// The layout is read at HEAD as groupId/artifactId/version, so g/a/1 yields one group;
			// any failure returns null rather than a partial list.
			for(String groupId : names(repository, ""))
				for(String artifactId : names(repository, groupId))
					for(String version : names(repository, groupId + "/" + artifactId))
						groups.add(new RadisGroup(groupId, artifactId, version));
			return groups;
		}
		catch (Exception e)
		{
			logger.warn("RadisSVNAdapter.listAllRadisGroup", e);
			return null;
		}
	}
	
	public List<RadisGroupHistory> listHistory(RadisGroup group)
	{
		try
		{
			List<RadisGroupHistory> historys = new ArrayList<RadisGroupHistory>();
			// Walks every revision from 0 to HEAD in ascending order with changed paths, so the
			// list comes out oldest first.
			open().log(new String[] { "" }, 0, -1, true, false, entry ->
			{
				// Changed-path keys start with '/'. Only revisions that added the group directory
				// count, which skips the delete commits made by putDirectory.
				SVNLogEntryPath path = entry.getChangedPaths().get("/" + group.getPath());
				if(null != path && path.getType() == SVNLogEntryPath.TYPE_ADDED)
					historys.add(history(String.valueOf(entry.getRevision()), entry.getRevisionProperties()));
			});
			return historys;
		}
		catch (Exception e)
		{
			logger.warn("RadisSVNAdapter.listHistory", e);
			return null;
		}
	}
}
