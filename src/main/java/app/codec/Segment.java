/*
 * One queued byte range, read from pos toward end and linked through next.
 */
package app.codec;

final class Segment
{
   byte[] data;
   int start;
   int pos;
   int end;
   int kind;
   Segment next;
}
