/*
 * Checks how Os and Arch map kernel and architecture names, and that the local values follow the
 * JVM's os.name and os.arch properties.
 */
package fleet.api

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PlatformTest {
  @Test
  fun `uname kernel names map to an os`() {
    assertEquals(Os.Linux, Os.fromUnameKernel("Linux"))
    assertEquals(Os.Macos, Os.fromUnameKernel("Darwin"))
    // Cygwin's kernel name, with its version suffix, is read as Windows.
    assertEquals(Os.Windows, Os.fromUnameKernel("CYGWIN_NT-10.0"))
    assertEquals(Os.Windows, Os.fromUnameKernel("Windows_NT"))
    assertEquals(Os.Other, Os.fromUnameKernel("FreeBSD"))
    // The lowercase spelling linux-gnu is not recognized as Linux.
    assertEquals(Os.Other, Os.fromUnameKernel("linux-gnu"))
  }

  @Test
  fun `local os follows os name`() {
    val name = System.getProperty("os.name").lowercase()
    // The expected value is derived from the lowercased os.name prefixes, so the test holds on any
    // host.
    val expected = when {
      name.startsWith("windows") -> Os.Windows
      name.startsWith("mac") -> Os.Macos
      name.startsWith("linux") -> Os.Linux
      else -> Os.Other
    }
    assertEquals(expected, Os.local())
  }

  @Test
  fun `arch names map case-insensitively, and only 64-bit ones are known`() {
    assertEquals(Arch.x86_64, Arch.fromString("AMD64"))
    assertEquals(Arch.x86_64, Arch.fromString("x64"))
    assertEquals(Arch.aarch64, Arch.fromString("Arm64"))
    // 32-bit names map to other, as do any names not recognized.
    assertEquals(Arch.other, Arch.fromString("x86"))
    assertEquals(Arch.other, Arch.fromString("arm"))
    assertEquals(Arch.fromString(System.getProperty("os.arch")), Arch.local())
  }
}
