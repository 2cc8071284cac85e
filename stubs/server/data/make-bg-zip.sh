#!/usr/bin/env bash
# Makes a background package of plain placeholder 360x640 PNGs, zipped flat (the app strips .png on unzip).
#   default: wb1..9 (sky colour per weather class), p_wb1..9 (darker), mb1..9 and p_mb1..9 (grey masks): the 36
#            files Mtq_Application expects in the default folder.
#            bash stubs/server/data/make-bg-zip.sh default src/main/assets-nonascii/默认3_0.zip
#   online:  1..9 (sky colour per weather class) and 1_mask..9_mask (grey masks): the 18 files Mtq_Application and
#            OfflineFragment take from a chosen set's folder.
#            bash stubs/server/data/make-bg-zip.sh sky stubs/server/data/download/sky.zip
set -e
case "$1" in
  default) P="4A90D9:2E6BAE 7FA7C9:5E87A8 8C96A0:6B757F 5B6F84:43566A 4B4F6B:353952 C9D6E3:A3B2C2 B3B3AA:919188 A89F84:877F66 1F2A4A:141C33"; M=808080:606060 ;;
  sky) P="3D8BE0 6FA0D0 7D8C9C 4F6A88 434C70 D5E0EA A9AC9F 9E9478 182848"; M=7A7A7A ;;
  *) echo "usage: $0 default|sky OUT.zip"; exit 1 ;;
esac
# png FILE RRGGBB W H: a one-colour 8-bit RGB PNG
png() {
  python3 -c 'import sys, struct, zlib
f, c, w, h = sys.argv[1], bytes.fromhex(sys.argv[2]), int(sys.argv[3]), int(sys.argv[4])
chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
open(f, "wb").write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
  + chunk(b"IDAT", zlib.compress((b"\0" + c * w) * h, 9)) + chunk(b"IEND", b""))' "$@"
}
OUT=$(realpath -m "$2"); d=$(mktemp -d); i=1
for c in $P; do
  if [ "$1" = default ]; then
    png $d/wb$i.png ${c%:*} 360 640; png $d/p_wb$i.png ${c#*:} 360 640
    png $d/mb$i.png ${M%:*} 360 640; png $d/p_mb$i.png ${M#*:} 360 640
  else
    png $d/$i.png $c 360 640; png $d/${i}_mask.png $M 360 640
  fi
  i=$((i+1))
done
mkdir -p "$(dirname "$OUT")"; rm -f "$OUT"; (cd $d && zip -q -X -D "$OUT" *.png); rm -r $d
