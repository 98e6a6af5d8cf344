/*
 * Names a resource group by groupId, artifactId and version, which getPath joins into its
 * repository directory.
 */
package radis.client;

/**
 * 资源组
 *
 */
public class RadisGroup
{
	private String groupId;
	private String artifactId;
	private String version;
	
	public RadisGroup(String groupId, String artifactId, String version)
	{
		this.groupId = groupId;
		this.artifactId = artifactId;
		this.version = version;
	}
	
	public String getPath()
	{
		// For example, g, a, 1 gives g/a/1.
		return groupId + "/" + artifactId + "/" + version;
	}
	
	@Override
	public String toString()
	{
		return "[RadisGroup] " + "groupId=" + groupId + " artifactId=" + artifactId + " version=" + version;
	}
}
