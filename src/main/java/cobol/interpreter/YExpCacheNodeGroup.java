/*
 * Gathers result-cache nodes so that their verify caches or their value caches can be cleared
 * together in one call.
 */
package cobol.interpreter;

import java.util.ArrayList;
import java.util.List;

public final class YExpCacheNodeGroup
{
	private List<YExpNode_resultCache> nodes;

	public YExpCacheNodeGroup ()
	{
		nodes = new ArrayList<YExpNode_resultCache> ();
	}
	/**
	 * Rejects null and returns its argument, so a node can be registered inline where it is
	 * created.
	 */
	public YExpNode_resultCache add (YExpNode_resultCache a_node)
	{
		if (a_node == null) {
			throw new IllegalArgumentException ("node = null");
		}
		nodes.add (a_node);
		return a_node;
	}
	public void clearVerifyCache ()
	{
		for (YExpNode_resultCache _node : nodes) {
			_node.clearVerifyCache ();
		}
	}
	public void clearValueCache ()
	{
		for (YExpNode_resultCache _node : nodes) {
			_node.clearValueCache ();
		}
	}
}
