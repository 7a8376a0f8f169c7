#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: each classes.jar into target/classes
# (Maven puts no AAR on a class path). Then links src/main/res with their resources using
# Debian's aapt against API 29's framework-res: writes target/resources.ap_ for Robolectric
# and each library's R class. The app's own R.java is the first commit's, pinned by
# res/values/public.xml; this checks that aapt gives the same values.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; RES=$T/aar-res; GEN=$T/generated-sources/r; CHECK=$T/r-check
rm -rf "$RES" "$GEN" "$CHECK"; mkdir -p "$RES" "$GEN" "$CHECK"
args=(); pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; n=$(basename "$d")
  rm -rf "$d"; unzip -q -o "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$RES/$n"
    # aapt 1 reads ids written as <item type="id"/> only, no id used before it is declared
    # and no format given again to a framework attribute
    { grep -rlZ '<id name=' "$RES/$n" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$RES/$n"/values/values.xml 2>/dev/null || true
    find "$RES/$n" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    args+=(-S "$RES/$n")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the vendor avatar widget (stubs/com/meizu/commonwidget) reads its drawable from its own R
pkgs+=(com.meizu.commonwidget)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$GEN" -F $T/resources.ap_
# the app's R stays the first commit's: every name it shares with aapt's must hold the same value
mv "$GEN/com/meizu/flyme/agentstore/R.java" "$CHECK/R.java"
python3 - src/main/java/com/meizu/flyme/agentstore/R.java "$CHECK/R.java" <<'PY'
import re, sys
def values(path):
    found, kind = {}, None
    for line in open(path):
        m = re.search(r'class (\w+) \{', line)
        if m: kind = m.group(1)
        m = re.search(r'int (\w+) ?= ?(\w+);', line)
        if m: found[kind + '.' + m.group(1)] = int(m.group(2), 0)
    return found
ours, linked = values(sys.argv[1]), values(sys.argv[2])
bad = [f'{k}: R.java {v}, linked {linked[k]}' for k, v in ours.items() if k in linked and linked[k] != v]
sys.exit('R values differ from public.xml:\n' + '\n'.join(bad) if bad else 0)
PY
