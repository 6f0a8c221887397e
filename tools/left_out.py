#!/usr/bin/env python3
"""Recomputes the README's left-out list: builds (mvn -o compile, then test-compile), moves every
source file that fails onto the list, and repeats until the build passes; then groups the list by
part. Usage, from anywhere: python3 tools/left_out.py [max_rounds] [--all]. Take a file off the list by
hand first to try it, or give --all to start from the library copies alone (a file that waited on
others is tried again); the compiler's errors of each round are in target/left-out-logs/roundN.log. javac 17
can crash on an import it can't resolve: a newer JDK under /usr/lib/jvm (Temurin) then lists the errors."""
import re, subprocess, sys, os
wt=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args=[a for a in sys.argv[1:] if a!='--all']; n=int(args[0]) if args else 25
logs=os.path.join(wt,'target','left-out-logs'); os.makedirs(logs,exist_ok=True)
os.chdir(wt)
kept=set(re.findall(r'^- `([^`]+)`',open('README.md').read().split('## Left out of the build',1)[1].split('### Decompiler leftovers',1)[1].split('\n### ',1)[0],re.M)) if '### Decompiler leftovers' in open('README.md').read() else set()
def read():
    sec=open('README.md').read().split('## Left out of the build',1)[1].split('\n## ',1)[0]
    return set(re.findall(r'^- `([^`]+)`',sec,re.M))
def write(left):
    r=open('README.md').read()
    head,rest=r.split('## Left out of the build',1)
    tail=('\n## '+rest.split('\n## ',1)[1]) if '\n## ' in rest else ''
    open('README.md','w').write(head+'## Left out of the build\n\n'+''.join(f'- `{p}`\n' for p in sorted(left))+tail)
def javac25():
    subprocess.run(f'mvn -B -o -q dependency:build-classpath -Dmdep.outputFile={logs}/cp.txt',shell=True,capture_output=True)
    subprocess.run(f'find target/sources/main target/sources/stubs target/generated-sources/r -name "*.java" > {logs}/jfiles.txt; rm -rf {logs}/jout; mkdir -p {logs}/jout',shell=True)
    r=subprocess.run(f'$(ls /usr/lib/jvm/temurin-*/bin/javac | tail -1) -proc:none --release 17 -Xmaxerrs 100000 -nowarn -d {logs}/jout -cp "target/classes:$(cat {logs}/cp.txt)" @{logs}/jfiles.txt',shell=True,capture_output=True,text=True)
    return r.stderr.replace('target/sources/',wt+'/target/sources/')
left=read()
if '--all' in sys.argv: left={p for p in left if p.startswith(('src/main/java/com/','src/main/java/ezvcard/','src/main/java/org/apache/'))}
for it in range(n):
    write(left)
    out=subprocess.run(['mvn','-B','-o','-q','compile'],capture_output=True,text=True).stdout
    if 'ERROR' not in out:
        out=subprocess.run(['mvn','-B','-o','-q','test-compile'],capture_output=True,text=True).stdout
    if 'unknown compilation problem' in out: out+=javac25()
    open(f'{logs}/round{it}.log','w').write(out)
    bad=set()
    for m in re.finditer(r'(?:file://)?'+re.escape(wt)+r'/target/sources/(main|stubs|test)/([^\s:]+\.(?:kt|java))',out):
        bad.add({'main':'src/main/java/','stubs':'stubs/main/','test':'src/test/java/'}[m.group(1)]+m.group(2))
    print('round',it,'failing',len(bad),'left out before',len(left),flush=True)
    for b in sorted(bad): print('  +',b)
    if not bad:
        print('BUILD OK' if 'ERROR' not in out else 'BUILD FAILED for another reason: see '+f'{logs}/iter{it}.log'); break
    left|=bad
write(left)

# Grouping by part
A='src/main/java/org/cyberix/android/app/'
E=A+'elph/'
COPIES='Copies of library classes: each stands under the name of a class of a served library that the app uses (guava, zxing core, ez-vcard, commons-csv), but holds a merge of unrelated decompiled code that nothing in the app calls. The served class is the one built.'
LEFTOVERS='Synthetic lambda and dispatch classes of a decompiler: nothing references them, and they call members that their host class no longer has (its code does the same work with plain lambdas). They stay in the tree, unbuilt.'
GROUPS=[
 ('Library copies', COPIES, ['src/main/java/com/','src/main/java/ezvcard/','src/main/java/org/apache/']),
 ('Decompiler leftovers', LEFTOVERS, None),
 ('Layouts and bindings (issue 3)', None, [A+'ip_phone/']),
 ('SIP and calls (issue 4)', None, [E+x for x in ['sip/','calling/','call_control/','audio/','notifications/','receiver/','calls_provider/','contacts_provider/','db/','di/','domain/','utils/','slidinguppanel/','ui/dialer/','ui/journal/','ActivityCode.java','SwitchingHostnameVerifier.java']]),
 ('Start, provisioning and settings (issue 5)', None, [E+'ui/',E+'provisioning/',E+'changelog/',E+'prefs/',E+'ApplicationIpPhone.java']),
 ('Phone tab screens (issue 6)', None, [E+'feature/',E+'journal/',E+'contacts/']),
 ('Chat client (issue 7)', None, ['src/main/java/chat/','stubs/main/chat/']),
 ('Chats (issue 8)', None, [A+'chats/']),
 ('Teleconference (issue 9)', None, [A+'teleconference/']),
 ('Services (issue 10)', None, [A+x for x in ['service/','elph_api/','websocket/','utils/','logging/','certificate/','address_book/','di/']]),
 ('Tests waiting for their part', "These tests use classes of this list; they are built with them.", ['src/test/java/']),
 ('Other', None, ['']),
]
WHY="They don't compile yet: each uses a class, member or resource that nothing holds yet, or a file of this list."
r=open('README.md').read()
head,rest=r.split('## Left out of the build',1)
tail=('\n## '+rest.split('\n## ',1)[1]) if '\n## ' in rest else ''
sec=rest.split('\n## ',1)[0]
left=sorted(set(re.findall(r'^- `([^`]+)`',sec,re.M)))
out=['## Left out of the build\n\nThe build compiles every source file of `src/main/java` and `stubs/main` but those listed here\n(`tools/android_build.py` reads this list; `python3 tools/left_out.py` recomputes it after a change). '+WHY.replace("They","Unless a group says otherwise, they")+'\n']
done=set()
for title,why,prefixes in GROUPS:
    items=[p for p in left if p not in done and (p in kept if prefixes is None else any(p.startswith(x) or ('_ViewBinding' in p and x==A+'ip_phone/') for x in prefixes))]
    if not items: continue
    done|=set(items)
    out.append(f'\n### {title}\n'+(f'\n{why}\n' if why else '')+'\n'+''.join(f'- `{p}`\n' for p in items))
open('README.md','w').write(head+''.join(out)+tail)
print(len(left),'entries left out')
