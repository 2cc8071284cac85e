#!/usr/bin/env bash
# Makes a background package of plain placeholder images: wb1..9 (sky colour per weather class), p_wb1..9 (darker),
# mb1..9 and p_mb1..9 (grey masks), 360x640 PNGs zipped flat (the app strips .png on unzip and expects 36 files).
#   default: bash stubs/server/data/make-bg-zip.sh default src/main/assets-nonascii/默认3_0.zip
#   online:  bash stubs/server/data/make-bg-zip.sh sky stubs/server/data/download/sky.zip
set -e
case "$1" in
  default) P="4A90D9:2E6BAE 7FA7C9:5E87A8 8C96A0:6B757F 5B6F84:43566A 4B4F6B:353952 C9D6E3:A3B2C2 B3B3AA:919188 A89F84:877F66 1F2A4A:141C33"; M=808080:606060 ;;
  sky) P="3D8BE0:2A6AB0 6FA0D0:547FAA 7D8C9C:5F6C7A 4F6A88:3A5068 434C70:30375A D5E0EA:AEBCCB A9AC9F:888B7F 9E9478:7E755C 182848:0F1A33"; M=7A7A7A:5A5A5A ;;
  *) echo "usage: $0 default|sky OUT.zip"; exit 1 ;;
esac
OUT=$(realpath -m "$2"); d=$(mktemp -d); i=1
for c in $P; do
  python3 /work/tools/png.py $d/wb$i.png ${c%:*} 360 640; python3 /work/tools/png.py $d/p_wb$i.png ${c#*:} 360 640
  python3 /work/tools/png.py $d/mb$i.png ${M%:*} 360 640; python3 /work/tools/png.py $d/p_mb$i.png ${M#*:} 360 640
  i=$((i+1))
done
mkdir -p "$(dirname "$OUT")"; rm -f "$OUT"; (cd $d && zip -q -X -D "$OUT" *.png); rm -r $d
