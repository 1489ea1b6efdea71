/*
 * Tests FileManager.write on a temporary folder. It must create missing parent folders and replace
 * a file's whole contents. It must return false for a null file, and false when a parent folder
 * cannot be made.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FileManager.write. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesMakingParentsAndReplacing() throws Exception {
        File file = new File(folder.getRoot(), "a/b/record.bin");
        assertTrue(FileManager.write(file, new byte[] {1, 2, 3}));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
        // The shorter second write leaves no trailing bytes from the first.
        assertTrue(FileManager.write(file, new byte[] {9}));
        assertArrayEquals(new byte[] {9}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void refusesANullFileOrAParentThatCannotBeMade() throws Exception {
        assertFalse(FileManager.write(null, new byte[] {1}));
        File blocker = folder.newFile("blocker");
        // "blocker" is a plain file, so no folder can be made under it.
        assertFalse(FileManager.write(new File(blocker, "child/file.bin"), new byte[] {1}));
    }
}
