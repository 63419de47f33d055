/*
 * A clipboard Transferable carrying nothing: it lists no flavors, supports none, and throws
 * UnsupportedFlavorException on every data request.
 */
package hob.client;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class EmptyTransferable implements Transferable {

	private final DataFlavor[]	flavors;

	public EmptyTransferable() {
		// Zero-length, so loops over the offered flavors find nothing.
		flavors = new DataFlavor[0];
	}

	public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		throw new UnsupportedFlavorException(flavor);
	}

	public final DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		return false;
	}
}
