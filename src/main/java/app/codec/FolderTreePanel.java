package app.codec;

import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.PathField;
import app.awt.TreeNode;
import app.awt.TreeNodeVisitor;
import app.awt.TreeWidget;
import app.awt.UiBuilder;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * This component is essentially a file tree and a text field denoting
 * the selected path of the file tree.
 **/
public final class FolderTreePanel
implements
 TreeNodeVisitor,
 ActionListener,
 ItemListener,
 KeyListener
{

private Image openFolderIcon;
private Image closedFolderIcon;
private Image driveIcon;
private TreeNode rootNode;
private TreeWidget treeView;
private PathField pathBar;

/**
 * The default constructor.
 * @param uiContext the context in which to lay this component and
 *                  its subcomponents.
 * @param initiator the object handed to the panel builder together
 *                  with the context.
 * @param initialPath the path of the folder from which this component
 *                    is initialized.
 **/
public FolderTreePanel (ComponentContext uiContext, Object initiator,
 File initialPath)
{
UiBuilder ui;
ComponentContext folderTreePanel;
TreeNode root;
TreeNode initialNode;
ChooserResources.load();

// Sanity check
if (initialPath == null || !initialPath.isDirectory())
{
 // A missing or non-folder start path falls back to the working directory.
 initialPath = new File(".");
}
// The path is normalized before it is matched against the tree's absolute paths in findNodeByPath.
initialPath = FileSystem.getInstance().normalize(initialPath);

ui = uiContext.getUiBuilder();

this.openFolderIcon = ui.loadImage("/hob/cuc/folderopen.png");
this.closedFolderIcon = ui.loadImage("/hob/cuc/folderclosed.png");

this.driveIcon = ui.loadImage("/hob/cuc/harddisk.png");

folderTreePanel = ui.createPanel(uiContext, initiator,
 ui.defaultConstraints(),
 new Insets (10, 10, 10, 10), // insets
 0);

// LABEL

ui.addLabel(folderTreePanel, ui.constraints(
 0, 0, 0, 1, // gridx, gridy, gridwidth, gridheight
 0.0d, 0.0d, // weightx, weighty
 GridBagConstraints.WEST, // anchor
 GridBagConstraints.NONE), // fill
 ChooserResources.folderLabel);

// PATH BAR

this.pathBar = ui.addPathField(folderTreePanel, ui.insetConstraints(
 0, 1, // gridx, gridy
 0, 1, // gridwidth, gridheight
 0.0d, 0.0d, // weightx, weighty
 GridBagConstraints.WEST, // anchor
 GridBagConstraints.HORIZONTAL, // fill
 new Insets(0, 0, 10, 0)), // insets
 20,
 1);

pathBar.addActionListener(this);

// TREE VIEW

// Crea il nodo radice della struttura ad albero.
root = ui.createNode();

// rootNode is still null here; the root is set below via setRoot.
this.treeView = ui.addTree(
 folderTreePanel, // parent container
 ui.constraints(
  0, 3, // gridx, gridy
  1, 1, // gridwidth, gridheight
  1.0d, 1.0d, // weightx, weighty
  GridBagConstraints.NORTHWEST, // anchor
  GridBagConstraints.BOTH), // fill
 rootNode);

// rootNode must be set before loadRoots, which reads it.
this.rootNode = root;

loadRoots();

treeView.setRoot(rootNode);
treeView.addItemListener(this);
treeView.addKeyListener(this);
treeView.setVisitor(this);

pathBar.setPath(initialPath.getAbsolutePath());
// The result is never null: at worst it is the root node.
initialNode = findNodeByPath(rootNode, initialPath.getAbsolutePath());
initialNode.setExpanded(treeView, true);
treeView.select(initialNode);
}

/**
 * Loads all the root nodes for this component.
 **/
private void loadRoots()
{
TreeNode rNode = rootNode;
TreeWidget treeView = this.treeView;
UiBuilder ui = treeView.getBuilder();
File[] roots;

roots = FileSystem.getInstance().listRoots();

// listRoots may return null. The else branch then builds the roots by hand.
if (roots != null)
{
 // Platform designates drives as root nodes
 if (Platform.isWindows())
 {
  Image computerIcon;
  // On drive-letter platforms the root node is only a container and holds no File value. The
  // drives are its children.
  rNode.setLabel(ChooserResources.rootLabel);
  computerIcon = ui.loadImage("/hob/cuc/workstation1.png");
  rNode.setLeafIcon(computerIcon);
  rNode.setClosedIcon(computerIcon);
  rNode.setOpenIcon(computerIcon);
  updateChildren(rNode, roots, true, driveIcon, driveIcon, driveIcon);
 }
 else // Platform with a single root
 {
  // Only the first listed root is used as the single visible root.
  rNode.setLabel(roots[0].getName());
  rNode.setLeafIcon(closedFolderIcon);
  rNode.setClosedIcon(closedFolderIcon);
  rNode.setOpenIcon(openFolderIcon);
  rNode.setValue(roots[0]);
  rNode.refresh(treeView);
  expandNode(rNode);
 }
}
else // No roots of the file system could be listed
{
 // Drive-letter platform
 if (Platform.isWindows())
 {
  Image computerIcon;
  int i;
  // 26 entries, one for each letter A through Z, so i ends at 26 and the array is full.
  roots = new File[26];
  i = 0;

  // Pretend drives A: through Z:
  for (char c='A'; c<='Z'; c++)
  {
   roots[i++] = new File(new StringBuffer().append(c).append(":").toString());
  }

  rNode.setLabel("root");
  computerIcon = ui.loadImage("/hob/cuc/workstation1.png");
  rNode.setLeafIcon(computerIcon);
  rNode.setClosedIcon(computerIcon);
  rNode.setOpenIcon(computerIcon);
  updateChildren(rNode, roots, true, driveIcon, driveIcon, driveIcon);
 }
 else // Assume the single root "/"
 {
  File root = new File("/");
  rNode.setLabel(root.getName());
  rNode.setLeafIcon(closedFolderIcon);
  rNode.setClosedIcon(closedFolderIcon);
  rNode.setOpenIcon(openFolderIcon);
  rNode.setValue(root);
  rNode.refresh(treeView);
  expandNode(rNode);
 }
}

rNode.refresh(treeView);
}

/**
 * Loads the folder structure given a tree branch designated by the
 * node parameter.
 * @param node pointer to a branch node whose value is a
 *             <code>File</code> object designating a real, physical
 *             folder.
 **/
private void expandNode(TreeNode node)
{
File folder = (File)node.getValue();

// A node whose folder has vanished or became a file is removed instead of refreshed. The node must
// therefore have a parent, which is why the root goes through loadRoots.
if (folder.isDirectory())
{
 updateChildren(
  node,
  FileSystem.getInstance().listFiles(
   folder,
   new FlagFileFilter(1)),
  false, closedFolderIcon, closedFolderIcon, openFolderIcon);
}
else
{
 // Not a folder: remove the node from its parent
 node.getParent().removeChild(treeView, node);
}
}

/**
 * Updates the children of a node such that they match the specified
 * structure.
 * @param node node to be updated.
 * @param fileData descriptor of the current content.
 * @param usePathAsValue what the children's label is set to.
 *                       If <code>true</code> the path, whereas
 *                       if <code>false</code> the file name
 *                       is used.
 * @param leafIcon for the leaf icon.
 * @param closedFolderIcon for the folder's closed icon.
 * @param openFolderIcon for the folder's opened icon.
 **/
private void updateChildren(TreeNode node, File[] fileData,
 boolean usePathAsValue, Image leafIcon, Image closedFolderIcon,
 Image openFolderIcon)
{
TreeWidget treeView = this.treeView;
UiBuilder ui = treeView.getBuilder();
TreeNode child;
int j;
File d2;
String childValue;
Comparator nameOrder = FileSystem.NAME_ORDER;

// A folder that cannot be read lists as null and is treated as empty.
if (fileData == null) fileData = new File[0];

// Sort the file data.
FileSystem.getInstance().sort(fileData, nameOrder);

j = 0; // index of current child node

// Merge step: the existing children are assumed to be in nameOrder already, so one pass with index
// j keeps them in step with the sorted folders and keeps nodes that are already loaded.
for (int i=0; i<fileData.length; i++)
{
 int x;
 File file;

 file = fileData[i];

 // If not a directory, not interested
 if (!file.isDirectory()) continue;

 child = null;
 d2 = null;

 if (node.getChildCount() > j)
 {
  // test this child
  child = node.getChildAt(j);
  d2 = (File) child.getValue();

  // compare children of list to current sequence.
  while (d2 == null || nameOrder.compare(d2, file) < 0)
  {
   node.removeChild(treeView, child);
   // break if all children have been removed
   if (node.getChildCount() == j)
   {
    d2 = null;
    break;
   }
   child = node.getChildAt(j);
   d2 = (File) child.getValue();
  }
 }

 // A negative or zero x cannot occur here after the loop. 1 means the folder has no matching node
 // at j and must be inserted.
 x = d2 == null ? 1 : nameOrder.compare(d2, file);

 // Add a fake node as a place holder (lazy loading).
 if (x == 0 && child != null && child.getChildCount() == 0)
 {
  child.addChild(treeView, ui.createNode());
  child.setExpanded(treeView, false);
 }
 else if (x != 0)
 {
  // insert this item at this point
  child = ui.createNode();
  // The empty child is a placeholder, so a folder is never read from disk before the user opens
  // it.
  child.appendChild(ui.createNode());
  child.setLeafIcon(leafIcon);
  child.setClosedIcon(closedFolderIcon);
  child.setOpenIcon(openFolderIcon);
  child.setValue(file);
  // Drive roots are shown by path because a root's name is empty. Ordinary folders are shown by
  // name.
  childValue = usePathAsValue ? file.getPath() : file.getName();
  if (usePathAsValue)
  {
   // drop a trailing separator from the path
   if (childValue.endsWith(File.separator))
   {
    childValue = childValue.substring(0, childValue.length() - 1);
   }
  }
  child.setLabel(childValue);
  node.insertChild(treeView, child, j);
 }
 // j advances only for directories, so files in fileData never take a child slot.
 j++;
}

// Remove all remaining nodes
while (j < node.getChildCount())
{
 node.removeChild(treeView, node.getChildAt(j));
}
}

/**
 * Loads the nodes along the specified path and returns the deepest
 * node whose path is a prefix of it.
 * @param startNode the node from which to start searching.
 * @param path the path to search.
 * @return the node matching the criteria described above.
 **/
private TreeNode findNodeByPath(TreeNode startNode, String path)
{
Enumeration children;

// Walks down one level per pass. At each level it loads the children and takes the first child
// whose absolute path is a prefix of the target. It stops at the first level where no child
// matches, so an unknown path yields the deepest existing ancestor, or the root itself.
descend:
for(;;)
{
 if (startNode != rootNode)
 {
  expandNode(startNode);
 }
 else
 {
  loadRoots();
 }

 children = startNode.children();

 while (children.hasMoreElements())
 {
  TreeNode child = (TreeNode) children.nextElement();
  // The child's path must match whole path elements, so "/usr/lib" does not match a child
  // "/usr/li". The first match in sorted order wins.
  if (isPathPrefix(path, ((File)child.getValue()).getAbsolutePath()))
  {
   startNode = child;
   continue descend;
  }
 }

 // If the above loop went through all children without
 // finding one whose path is a prefix of the search path,
 // then the deepest node has been reached, hence return it.
 break;
}

return startNode;
}

/**
 * Tells whether prefix names the path itself or one of its ancestors.
 **/
private static boolean isPathPrefix(String path, String prefix)
{
return path.startsWith(prefix) &&
 (path.length() == prefix.length() ||
  prefix.endsWith(File.separator) ||
  path.startsWith(File.separator, prefix.length()));
}

/**
 * Implements <code>java.awt.event.ActionListener</code>.
 **/
public final void actionPerformed(ActionEvent event)
{
if (pathBar.onAction(event))
{
 TreeNode selectedNode;

 // Typed text is matched by prefix, so a partly valid path selects its deepest existing folder.
 selectedNode = findNodeByPath(rootNode, event.getActionCommand());
 selectedNode.setExpanded(treeView, true);

 treeView.select(selectedNode);
}

// Gestisce i tre bottoni O, C e H.
String sCmd;

sCmd = event.getActionCommand();
if ("O".equals(sCmd))
{
 ((DialogChooser)null).test(0, null);
}
else
if ("C".equals(sCmd))
{
 ((DialogChooser)null).test(-1, null);
}
else
if ("H".equals(sCmd))
{
 ((DialogChooser)null).test(1, null);
}
}

/**
 * Returns the <code>File</code> object representing the path
 * shown in the path bar.
 * @return the file object for the path in the path bar.
 **/
public final File getSelectedFile()
{
// Reflects the path bar text, which may be typed and need not match a tree node.
return new File(pathBar.getPath());
}

/**
 * Invoked when the tree needs re-loading.
 * @param node the tree node to refresh.
 **/
public final void visit(TreeNode node)
{
// The root and ordinary folders are reloaded differently, for the same reason as the F5 refresh.
if (node == rootNode)
{
 loadRoots();
}
else
{
 expandNode(node);
}
}

/**
 * Implements <code>java.awt.event.KeyListener</code>.
 **/
public final void keyPressed(KeyEvent ev) {}

/**
 * Implements <code>java.awt.event.KeyListener</code>.
 * Reacts to releasing the F5 key.
 **/
public final void keyReleased(KeyEvent ev)
{
// F5 refreshes only with no modifier held.
if (
 ev.getKeyCode() == KeyEvent.VK_F5 &&
 ev.getModifiers() == 0
)
{
 TreeNode selected;
 selected = treeView.getSelectedNode();
 // The root is reloaded through loadRoots because expandNode expects a File value and a parent.
 if (selected == rootNode)
 {
  loadRoots();
 }
 else
 {
  expandNode(selected);
 }
}
}

/**
 * Implements <code>java.awt.event.KeyListener</code>.
 **/
public final void keyTyped(KeyEvent ev) {}

/**
 * Implements <code>java.awt.event.ItemListener</code>.
 **/
public final void itemStateChanged(ItemEvent event)
{
if (treeView.onItemEvent(event))
{
 TreeNode selectedNode;
 selectedNode = treeView.getSelectedNode();

 // The root has no File value on drive-letter platforms, so selecting it leaves the path bar
 // unchanged.
 if (selectedNode != null &&
     (!Platform.isWindows() || selectedNode != rootNode))
 {
  pathBar.setPath(((File)selectedNode.getValue()).getPath());
 }
}
}

}
