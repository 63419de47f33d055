/*
 * Keeps client licenses in the registry as LICENSE<n> subkeys under the licensing Store key, each
 * holding ProductID, CompanyName, LicenseScope and ClientLicense values, next to one ClientHWID
 * value under the HardwareID key. findLicenseKey walks those subkeys for a product, company and
 * scope match and also reports the highest numeric suffix, which storeLicense uses to name a new
 * key. getLicense hands back license data only when the stored ClientHWID equals the caller's id,
 * and storeLicense writes both together so a later read passes that check.
 */
package hob.hltc.icons;

import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.RegistryBase;
import app.codec.RegistryException;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.StringUtil;
import hob.client.Session;
import hob.rdp.LicenseStoreBase;

import java.io.IOException;

public final class LicenseStore extends LicenseStoreBase {
	
	/**
	 * Source of parameters, the user registry and error logging for every lookup and store.
	 */
	private final Session session;
	
	public LicenseStore(final Session session) {
		this.session = session;
	}
	
	private static RegistryNode openLicenseKey(final RegistryBase registry, final RegistryNode baseKey, final String subKey, final int access) throws RegistryException {
		// access flag 4 asks for a key that may be written to
		if ((access & 4) != 0) {
			return registry.openKeyWritable(baseKey, subKey, access);
		} else {
			return registry.openKey(baseKey, subKey, access);
		}
	}
	
	/**
	 * Tries ClientHWID in order: the registry from Session.openRegistry(false), the session's user
	 * registry, then that user registry's alternate view opened with flag 262144. The first
	 * non-null value wins. If none is found and writeBack is non-null, writeBack is stored in the
	 * first registry and returned; otherwise the result is writeBack, which may be null.
	 */
	public static byte[] readClientHwid(final Session session, final byte[] writeBack)
	{
		RegistryBase registry = null;
		try {
			registry = Session.openRegistry(false);
			byte[] clientHwid = registry.getBinaryValue(registry.getRootKey(3), "SOFTWARE/Microsoft/MSLicensing/HardwareID", "ClientHWID");
			if (clientHwid != null) {
				return clientHwid;
			}
			// Errors from the user registry are logged and swallowed so the write-back below still
			// runs; an error in the first registry skips the write and returns writeBack.
			RegistryBase registry2 = null;
			try {
				registry2 = session.openUserRegistry();
				if (registry2 != null) {
					clientHwid = registry2.getBinaryValue(registry2.getRootKey(3), "SOFTWARE/Microsoft/MSLicensing/HardwareID", "ClientHWID");
					if (clientHwid != null) {
						return clientHwid;
					}
					if (registry2.hasAlternateView()) {
						RegistryNode baseKey = registry2.openKey(registry2.getRootKey(3), "SOFTWARE/Microsoft/MSLicensing/HardwareID", 262144);
						if (baseKey != null) {
							clientHwid = registry2.getBinary(baseKey, "ClientHWID");
							registry2.closeKey(baseKey);
							if (clientHwid != null) {
								return clientHwid;
							}
						}
					}
				}
			}
			catch (Exception exc) {
				session.logError("failed to read client hardware id", exc);
			}
			finally {
				if (registry2 != null) {
					registry2.close();
				}
			}
			if (writeBack != null) {
				registry.putValue(registry.getRootKey(3), "SOFTWARE/Microsoft/MSLicensing/HardwareID", "ClientHWID", writeBack, writeBack.length);
				registry.flush();
			}
			
			return writeBack;
		}
		catch (Exception exc) {
			session.logError("Failed to read/write client hardware id", exc);
			return writeBack;
		}
		finally {
			if (registry != null) {
				registry.dispose();
			}
		}
	}
	
	/**
	 * Returns the first LICENSE subkey whose decoded ProductID, CompanyName and LicenseScope equal
	 * the arguments, still open for the caller to close; keys that do not match are closed. On no
	 * match it returns null and stores the highest suffix seen in highestIdHolder[0], or -1 when
	 * there is none.
	 */
	private static RegistryNode findLicenseKey(final RegistryBase registry, final String localScope, final String companyName, final String productId, final int[] highestIdHolder, final int access) throws RegistryException {
		final RegistryNode mslicensingEntry = registry.getRootKey(3);
		final RegistryNode baseKey = openLicenseKey(registry, mslicensingEntry, "SOFTWARE/Microsoft/MSLicensing/Store", access);
		if (baseKey == null) {
			return null;
		}
		final String[] subKeys = registry.listSubKeys(baseKey);
		int highestId = -1;
		int i = 0;
		while (true) {
			if (i >= subKeys.length) {
				if (highestIdHolder != null) {
					highestIdHolder[0] = highestId;
				}
				return null;
			}
			String nextKeyName = subKeys[i];
			if (nextKeyName.startsWith("LICENSE")) {
				RegistryNode node;
				// The text after the 7-character LICENSE prefix is parsed in base 10 with -1 as
				// fallback, so LICENSE012 gives 12 and LICENSEabc never raises highestId.
				final int nextId = StringUtil.parseInt(nextKeyName.substring(7), 10, -1);
				if (nextId > highestId) {
					highestId = nextId;
				}
				if ((node = openLicenseKey(registry, baseKey, nextKeyName, access)) != null) {
					String name;
					final byte[] productIdInfo = registry.readValue(node, "ProductID");
					// The count (length - 2) >> 1 drops the two-byte terminator that storeLicense
					// appends: a 10-byte value decodes to 4 characters.
					if (ByteChunk.decodeUtf16(productIdInfo, 0, productIdInfo.length, productIdInfo.length - 2 >> 1).equals(productId)) {
						final byte[] companyInfo = registry.readValue(node, "CompanyName");
						name = ByteChunk.decodeUtf16(companyInfo, 0, companyInfo.length, companyInfo.length - 2 >> 1);
						final byte[] licenseScopeInfo = registry.readValue(node, "LicenseScope");
						// Likewise length - 1 drops the zero byte written after the ASCII scope.
						final String localScope2 = ByteChunk.decodeAscii(licenseScopeInfo, 0, licenseScopeInfo.length, licenseScopeInfo.length - 1);
						if (name.equals(companyName) && localScope2.equals(localScope)) {
							registry.readValue(node, "ClientLicense");
							return node;
						}
					}
					registry.closeKey(node);
				}
			}
			i++;
		}
	}
	
	/**
	 * Finds the license with flags 1 and, when the registry has an alternate view, retries there
	 * with 262145 (262144 plus 1). The same flags are reused for the hardware id, so both values
	 * come from one view. Data is returned only when that stored id equals clientHwid byte for
	 * byte; a missing or different id, or a RegistryKeyException, yields null without logging.
	 */
	private byte[] readLicense(final String localScope, final String companyName, final String productId, final byte[] clientHwid, final boolean readFromUser) {
		RegistryBase registry = null;
		try {
			if (readFromUser) {
				registry = session.openUserRegistry();
			} else {
				registry = Session.openRegistry(true);
			}
			if (registry == null) {
				return null;
			}
			int access = 1;
			RegistryNode licenseKey;
			if ((licenseKey = findLicenseKey(registry, localScope, companyName, productId, null, 1)) == null) {
				if (!registry.hasAlternateView()) {
					return null;
				}
				access = 262145;
				if ((licenseKey = findLicenseKey(registry, localScope, companyName, productId, null, 262145)) == null) {
					return null;
				}
			}
			final RegistryNode licenseKey2 = licenseKey;
			final byte[] licenseData = registry.readValue(licenseKey2, "ClientLicense");
			registry.closeKey(licenseKey2);
			final RegistryNode hwidKey = registry.openKey(registry.getRootKey(3), "SOFTWARE/Microsoft/MSLicensing/HardwareID", access);
			if (hwidKey == null) {
				return null;
			}
			final byte[] registeredId = registry.getBinary(hwidKey, "ClientHWID");
			registry.closeKey(hwidKey);
			if (registeredId == null || !StringUtil.arraysEqual(registeredId, clientHwid)) {
				return null;
			}
			return licenseData;
		} catch (RegistryKeyException keyException) {
			return null;
		} catch (Exception exc) {
			session.logError("Failed to read client license", exc);
			return null;
		} finally {
			if (registry != null)
				registry.dispose();
		}
	}
	
	/**
	 * The registry from Session.openRegistry(true) is tried before the user registry.
	 */
	public final byte[] getLicense(final String localScope, final String companyName, final String productId, final byte[] clientHwid)
	{
		byte[] licenseData;
		if ((licenseData = readLicense(localScope, companyName, productId, clientHwid, false)) != null) {
			return licenseData;
		} else {
			return readLicense(localScope, companyName, productId, clientHwid, true);
		}
	}
	
	/**
	 * Does nothing when the CERTFILE parameter is set. Otherwise reuses a matching key or creates
	 * the next one, writes licenseData from licenseDataOffset for licenseDataLength bytes, even
	 * over an existing license, then records clientHwid and flushes. Only a RegistryException from
	 * the search is caught here.
	 */
	public final void storeLicense(final String localScope, final String companyName, final String productId, final byte[] licenseData, final int licenseDataOffset, final int licenseDataLength, final byte[] clientHwid) throws IOException, InterruptedException {
		if (session.hasParameter("CERTFILE")) {
			return;
		}
		RegistryBase registry = null;
		try {
			registry = Session.openRegistry(false);
			RegistryNode licenseKey = null;
			String licenseKeyName = "LICENSE000";
			try {
				final int[] highestId = new int[1];
				// Flags 6 include the writable bit 4. Without a match the new name is highest
				// suffix plus one, padded to three digits: 7 gives LICENSE008, no entries (-1)
				// gives LICENSE000, 1234 gives LICENSE1235.
				if ((licenseKey = findLicenseKey(registry, localScope, companyName, productId, highestId, 6)) == null) {
					licenseKeyName = Integer.toString(highestId[0] + 1);
					while (licenseKeyName.length() < 3) {
						licenseKeyName = new StringBuilder("0").append(licenseKeyName).toString();
					}
					licenseKeyName = new StringBuilder("LICENSE").append(licenseKeyName).toString();
				}
			} catch (RegistryException exc) {
				// A failed search leaves the name at LICENSE000, so that key is created or reused
				// below.
				licenseKey = null;
			}
			if (licenseKey == null) {
				licenseKey = registry.createKey(registry.getRootKey(3), new StringBuilder("SOFTWARE/Microsoft/MSLicensing/Store/").append(licenseKeyName).toString());
				// One buffer serves all three descriptive values; it grows only when needed and
				// each write passes its own length, so leftover bytes are never stored. Product
				// "ABC" makes 8 bytes; company "XY" then reuses them and writes 6.
				byte[] buffer = new byte[(productId.length() << 1) + 2];
				ByteWriter.writeUtf16Z(buffer, 0, productId);
				registry.setValue(licenseKey, "ProductID", buffer, 0, buffer.length);
				final int licenseDataLength2 = companyName.length() << 1;
				if (buffer.length < licenseDataLength2 + 2) {
					buffer = new byte[licenseDataLength2 + 2];
				}
				ByteWriter.writeUtf16Z(buffer, 0, companyName);
				registry.setValue(licenseKey, "CompanyName", buffer, 0, licenseDataLength2 + 2);
				final int localScopeAsciiLen = localScope.length();
				if (buffer.length < localScopeAsciiLen + 1) {
					buffer = new byte[localScopeAsciiLen + 1];
				}
				ByteWriter.writeAscii(buffer, 0, localScope);
				buffer[localScopeAsciiLen] = 0;
				registry.setValue(licenseKey, "LicenseScope", buffer, 0, localScopeAsciiLen + 1);
			}
			registry.setValue(licenseKey, "ClientLicense", licenseData, licenseDataOffset, licenseDataLength);
			registry.closeKey(licenseKey);
			registry.putValue(registry.getRootKey(3), "SOFTWARE/Microsoft/MSLicensing/HardwareID", "ClientHWID", clientHwid, clientHwid.length);
			registry.flush();
		}
		finally {
			if (registry != null) {
				registry.close();
			}
		}
	}
	
}
