/*
 * Exercises RadisSVNAdapter against a fresh local Subversion repository created in a temporary
 * folder for each test. Every test starts with one upload of g/a/1 holding sub/x, then checks
 * history order, exported contents, revision marks or the group listing.
 */
package radis.client;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

public class RadisSVNAdapterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private RadisSVNAdapter adapter = new RadisSVNAdapter();
	private RadisGroup group = new RadisGroup("g", "a", "1");
	
	private void put(RadisGroup group, String name) throws Exception
	{
		File dir = folder.newFolder();
		new File(dir, "sub").mkdir();
		new File(dir, "sub/" + name).createNewFile();
		adapter.putDirectory(group, dir);
	}
	
	private String get(RadisGroupHistory history) throws Exception
	{
		File dir = folder.newFolder();
		adapter.getDirectory(group, history.getHistoryId(), dir);
		// Returns the comma-joined names inside sub, so an export holding only sub/x yields "x".
		return String.join(",", new File(dir, "sub").list());
	}
	
	@Before
	public void setUp() throws Exception
	{
		// The second argument enables revision property changes, which setMark needs; radis.url
		// points the adapter at this repository.
		System.setProperty("radis.url", SVNRepositoryFactory.createLocalRepository(folder.newFolder(), true, false).toString());
		put(group, "x");
	}
	
	@Test
	public void putTwiceKeepsBothHistories() throws Exception
	{
		put(group, "y");
		// The first upload can still be exported at its own revision even after it has been
		// replaced.
		assertEquals("x", get(adapter.listHistory(group).get(0)));
		assertEquals("y", get(adapter.listHistory(group).get(1)));
	}
	
	@Test
	public void setAndUnsetMarks()
	{
		RadisGroupHistory history = adapter.listHistory(group).get(0);
		adapter.setTested(group, history, true);
		adapter.setDeployed(group, history, true);
		adapter.setTested(group, history, false);
		history = adapter.getRadisGroupHistory(group, history.getHistoryId());
		assertFalse(history.isTested());
		assertTrue(history.isDeployed());
		// Revision 9 does not exist here, so the lookup fails and returns null.
		assertNull(adapter.getRadisGroupHistory(group, "9"));
	}
	
	@Test
	public void listsGroups() throws Exception
	{
		put(new RadisGroup("g", "b", "2"), "z");
		assertEquals("[[RadisGroup] groupId=g artifactId=a version=1, [RadisGroup] groupId=g artifactId=b version=2]", adapter.listAllRadisGroup().toString());
	}
}
