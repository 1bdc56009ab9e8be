/*
 * Lists the kinds of file entry that FileInfo can describe.
 */
package fleet.api

enum class FileType {
  Directory,
  Regular,
  Symlink,
  Other
}
